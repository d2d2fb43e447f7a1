/*
 * Reads the visibility settings of a com.fasterxml JsonAutoDetect class annotation and passes them
 * to JsonAutoDetectClassHandler, which updates the visibility rules held by the user type.
 */
package com.aldevex.miredot.construction.reflection.usertype.usertypeannotations.fasterxml;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.aldevex.miredot.construction.reflection.usertype.usertypeannotations.JacksonClassAnnotationHandler;
import com.aldevex.miredot.construction.reflection.usertype.usertypeannotations.JsonAutoDetectClassHandler;
import com.aldevex.miredot.model.objectmodel.TypeConstructionInfoContainer;
import com.aldevex.miredot.model.objectmodel.UserType;

import java.lang.annotation.Annotation;

public class JsonAutoDetectClassHandlerFX implements JacksonClassAnnotationHandler {
    @Override
    public void handle(Class clazz, Annotation annotation, UserType type,
                       TypeConstructionInfoContainer typeConstructionInfoContainer) {
        // The cast assumes the caller only routes JsonAutoDetect instances here; any other
        // annotation type would throw a ClassCastException.
        JsonAutoDetect jsonAutoDetect = (JsonAutoDetect)annotation;

        // With a null annotation nothing is called, and the type keeps whatever visibility it
        // already had.
        if (jsonAutoDetect != null) {
            // The five values go in a fixed order: getter, is-getter, setter, creator, field. The
            // shared handler's parameter order must match this order.
            JsonAutoDetectClassHandler.updateVisibilityFromAnnotation(type, jsonAutoDetect.getterVisibility(), jsonAutoDetect.isGetterVisibility(), jsonAutoDetect.setterVisibility(), jsonAutoDetect.creatorVisibility(), jsonAutoDetect.fieldVisibility());
        }
    }
}
