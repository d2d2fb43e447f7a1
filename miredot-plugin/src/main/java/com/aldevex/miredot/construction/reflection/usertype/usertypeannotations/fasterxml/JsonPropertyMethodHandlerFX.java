/*
 * Forwards a method, together with the name and required flag of its com.fasterxml JsonProperty
 * annotation, to JsonPropertyMethodHandler.
 */
package com.aldevex.miredot.construction.reflection.usertype.usertypeannotations.fasterxml;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.aldevex.miredot.construction.reflection.usertype.usertypeannotations.JacksonMethodAnnotationHandler;
import com.aldevex.miredot.construction.reflection.usertype.usertypeannotations.JsonPropertyMethodHandler;
import com.aldevex.miredot.model.objectmodel.TypeConstructionInfoContainer;
import com.aldevex.miredot.model.objectmodel.UserType;

import java.lang.annotation.Annotation;
import java.lang.reflect.Method;

public class JsonPropertyMethodHandlerFX implements JacksonMethodAnnotationHandler {
    @Override
    public void handle(Method method, Annotation annotation, UserType type,
                       TypeConstructionInfoContainer typeConstructionInfoContainer) {
        JsonProperty jsonProperty = (JsonProperty)annotation;
        // value() may be the empty string, which Jackson uses to mean the default name. It is
        // passed on unchanged with the whole Method, so the shared handler resolves that case.
        JsonPropertyMethodHandler.handle(method, jsonProperty.value(), jsonProperty.required(), type, typeConstructionInfoContainer);
    }
}
