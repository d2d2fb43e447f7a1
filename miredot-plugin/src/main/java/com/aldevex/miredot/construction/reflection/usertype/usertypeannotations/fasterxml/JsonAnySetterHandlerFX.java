/*
 * Handles a method-level Jackson annotation from the com.fasterxml package by passing the method,
 * user type and construction container to the shared JsonAnySetterHandler, so both annotation
 * packages share one implementation.
 */
package com.aldevex.miredot.construction.reflection.usertype.usertypeannotations.fasterxml;

import com.aldevex.miredot.construction.reflection.usertype.usertypeannotations.JacksonMethodAnnotationHandler;
import com.aldevex.miredot.construction.reflection.usertype.usertypeannotations.JsonAnySetterHandler;
import com.aldevex.miredot.model.objectmodel.TypeConstructionInfoContainer;
import com.aldevex.miredot.model.objectmodel.UserType;

import java.lang.annotation.Annotation;
import java.lang.reflect.Method;

public class JsonAnySetterHandlerFX implements JacksonMethodAnnotationHandler {
    @Override
    public void handle(Method method, Annotation annotation, UserType type,
                       TypeConstructionInfoContainer typeConstructionInfoContainer) {
        // The annotation object is not read, so only the method itself decides what the shared
        // handler records.
        JsonAnySetterHandler.handle(method, type, typeConstructionInfoContainer);
    }
}
