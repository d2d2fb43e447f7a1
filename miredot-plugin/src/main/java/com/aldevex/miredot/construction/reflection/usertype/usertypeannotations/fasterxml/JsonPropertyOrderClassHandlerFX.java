/*
 * Forwards the explicit property order and the alphabetic flag of a com.fasterxml
 * JsonPropertyOrder class annotation to JsonPropertyOrderClassHandler.
 */
package com.aldevex.miredot.construction.reflection.usertype.usertypeannotations.fasterxml;

import com.fasterxml.jackson.annotation.JsonPropertyOrder;
import com.aldevex.miredot.construction.reflection.usertype.usertypeannotations.JacksonClassAnnotationHandler;
import com.aldevex.miredot.construction.reflection.usertype.usertypeannotations.JsonPropertyOrderClassHandler;
import com.aldevex.miredot.model.objectmodel.TypeConstructionInfoContainer;
import com.aldevex.miredot.model.objectmodel.UserType;

import java.lang.annotation.Annotation;

public class JsonPropertyOrderClassHandlerFX implements JacksonClassAnnotationHandler {
    @Override
    public void handle(Class clazz, Annotation annotation, UserType type,
                       TypeConstructionInfoContainer typeConstructionInfoContainer) {
        // Both the listed names and the alphabetic flag are passed together, so the shared handler
        // decides how they combine, for example when the list is empty and alphabetic is true.
        JsonPropertyOrderClassHandler.handle(clazz, ((JsonPropertyOrder)annotation).value(), ((JsonPropertyOrder)annotation).alphabetic(), type, typeConstructionInfoContainer);
    }
}
