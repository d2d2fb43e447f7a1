/*
 * Forwards the field's name and the boolean value of a com.fasterxml JsonIgnore annotation to
 * JsonIgnoreFieldHandler, which applies it to the user type.
 */
package com.aldevex.miredot.construction.reflection.usertype.usertypeannotations.fasterxml;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.aldevex.miredot.construction.reflection.usertype.usertypeannotations.FieldAnnotationHandler;
import com.aldevex.miredot.construction.reflection.usertype.usertypeannotations.JsonIgnoreFieldHandler;
import com.aldevex.miredot.model.objectmodel.TypeConstructionInfoContainer;
import com.aldevex.miredot.model.objectmodel.UserType;

import java.lang.annotation.Annotation;
import java.lang.reflect.Field;

public class JsonIgnoreFieldHandlerFX implements FieldAnnotationHandler {
    @Override
    public void handle(Field field, Annotation annotation, UserType type,
                       TypeConstructionInfoContainer typeConstructionInfoContainer) {
        JsonIgnore jsonIgnore = (JsonIgnore)annotation;
        // The flag is passed on unchanged, so JsonIgnore(false) also reaches the shared handler,
        // and deciding what false means is left to that handler.
        JsonIgnoreFieldHandler.handle(field.getName(), jsonIgnore.value(), type, typeConstructionInfoContainer);
    }
}
