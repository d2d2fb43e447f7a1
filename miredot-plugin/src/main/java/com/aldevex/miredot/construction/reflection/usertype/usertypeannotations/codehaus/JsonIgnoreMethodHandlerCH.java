/*
 * Forwards a method's org.codehaus.jackson JsonIgnore annotation to the shared
 * JsonIgnoreMethodHandler, together with the annotation's boolean value.
 */
package com.aldevex.miredot.construction.reflection.usertype.usertypeannotations.codehaus;

import com.aldevex.miredot.construction.reflection.usertype.usertypeannotations.JacksonMethodAnnotationHandler;
import com.aldevex.miredot.construction.reflection.usertype.usertypeannotations.JsonIgnoreMethodHandler;
import com.aldevex.miredot.model.objectmodel.TypeConstructionInfoContainer;
import com.aldevex.miredot.model.objectmodel.UserType;

import java.lang.annotation.Annotation;
import java.lang.reflect.Method;

import org.codehaus.jackson.annotate.JsonIgnore;

public class JsonIgnoreMethodHandlerCH implements JacksonMethodAnnotationHandler {

    @Override
    public void handle(Method method, Annotation annotation, UserType type, TypeConstructionInfoContainer input) {
        // The whole Method is passed rather than a name, so the shared handler decides which
        // property it maps to. The cast requires a JsonIgnore annotation.
        JsonIgnoreMethodHandler.handle(method, ((JsonIgnore) annotation).value(), type, input);
    }
}
