/*
 * Forwards a method's org.codehaus.jackson JsonProperty annotation to the shared
 * JsonPropertyMethodHandler, passing the method itself together with the name given in the
 * annotation.
 */
package com.aldevex.miredot.construction.reflection.usertype.usertypeannotations.codehaus;

import com.aldevex.miredot.construction.reflection.usertype.usertypeannotations.JacksonMethodAnnotationHandler;
import com.aldevex.miredot.construction.reflection.usertype.usertypeannotations.JsonPropertyMethodHandler;
import com.aldevex.miredot.model.objectmodel.TypeConstructionInfoContainer;
import com.aldevex.miredot.model.objectmodel.UserType;

import java.lang.annotation.Annotation;
import java.lang.reflect.Method;

import org.codehaus.jackson.annotate.JsonProperty;

public class JsonPropertyMethodHandlerCH implements JacksonMethodAnnotationHandler {

    @Override
    public void handle(Method method, Annotation annotation, UserType type, TypeConstructionInfoContainer input) {
        JsonProperty jsonProperty = (JsonProperty) annotation;
        // The required flag is always false here. An empty value() is passed on unchanged, leaving
        // the shared handler to choose the property name.
        JsonPropertyMethodHandler.handle(method, jsonProperty.value(), false, type, input);
    }
}
