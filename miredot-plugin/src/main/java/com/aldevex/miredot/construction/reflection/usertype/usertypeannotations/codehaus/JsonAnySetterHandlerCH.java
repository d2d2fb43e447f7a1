/*
 * Adapts a method carrying the org.codehaus.jackson any-setter annotation to the shared
 * JsonAnySetterHandler, so that the codehaus annotation set is handled by the same logic as the
 * other annotation sets.
 */
package com.aldevex.miredot.construction.reflection.usertype.usertypeannotations.codehaus;

import com.aldevex.miredot.construction.reflection.usertype.usertypeannotations.JacksonMethodAnnotationHandler;
import com.aldevex.miredot.construction.reflection.usertype.usertypeannotations.JsonAnySetterHandler;
import com.aldevex.miredot.model.objectmodel.TypeConstructionInfoContainer;
import com.aldevex.miredot.model.objectmodel.UserType;

import java.lang.annotation.Annotation;
import java.lang.reflect.Method;

public class JsonAnySetterHandlerCH implements JacksonMethodAnnotationHandler {

    @Override
    public void handle(Method method, Annotation annotation, UserType type, TypeConstructionInfoContainer input) {
        // No attribute of the annotation is read, so the annotation is dropped and only the
        // method, type and container are forwarded.
        JsonAnySetterHandler.handle(method, type, input);
    }
}
