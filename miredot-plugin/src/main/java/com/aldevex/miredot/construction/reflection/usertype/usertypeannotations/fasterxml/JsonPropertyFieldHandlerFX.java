/*
 * Forwards a field's name, together with the name and required flag of its com.fasterxml
 * JsonProperty annotation, to JsonPropertyFieldHandler.
 */
package com.aldevex.miredot.construction.reflection.usertype.usertypeannotations.fasterxml;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.aldevex.miredot.construction.reflection.usertype.usertypeannotations.FieldAnnotationHandler;
import com.aldevex.miredot.construction.reflection.usertype.usertypeannotations.JsonPropertyFieldHandler;
import com.aldevex.miredot.model.objectmodel.TypeConstructionInfoContainer;
import com.aldevex.miredot.model.objectmodel.UserType;

import java.lang.annotation.Annotation;
import java.lang.reflect.Field;

public class JsonPropertyFieldHandlerFX implements FieldAnnotationHandler {
    @Override
    public void handle(Field field, Annotation annotation, UserType type,
                       TypeConstructionInfoContainer typeConstructionInfoContainer) {
        JsonProperty jsonProperty = (JsonProperty)annotation;
        // value() may be the empty string, which Jackson uses to mean the default name. It is
        // passed on unchanged next to the Java field name, so that case is resolved by the shared
        // handler.
        JsonPropertyFieldHandler.handle(field.getName(), jsonProperty.value(), jsonProperty.required(), type, typeConstructionInfoContainer);
    }
}
