/*
 * Forwards the property names listed in a com.fasterxml JsonIgnoreProperties class annotation,
 * together with the class, to JsonIgnorePropertiesClassHandler.
 */
package com.aldevex.miredot.construction.reflection.usertype.usertypeannotations.fasterxml;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.aldevex.miredot.construction.reflection.usertype.usertypeannotations.JacksonClassAnnotationHandler;
import com.aldevex.miredot.construction.reflection.usertype.usertypeannotations.JsonIgnorePropertiesClassHandler;
import com.aldevex.miredot.model.objectmodel.TypeConstructionInfoContainer;
import com.aldevex.miredot.model.objectmodel.UserType;

import java.lang.annotation.Annotation;

public class JsonIgnorePropertiesClassHandlerFX implements JacksonClassAnnotationHandler {

    @Override
    public void handle(Class clazz, Annotation annotation, UserType type,
                       TypeConstructionInfoContainer typeConstructionInfoContainer) {
        JsonIgnoreProperties jsonIgnoreProperties = (JsonIgnoreProperties)annotation;
        // Only value(), the array of names, is read here. Other attributes of the annotation are
        // not forwarded, so the shared handler never sees them.
        JsonIgnorePropertiesClassHandler.handle(clazz, jsonIgnoreProperties.value(), type, typeConstructionInfoContainer);
    }
}
