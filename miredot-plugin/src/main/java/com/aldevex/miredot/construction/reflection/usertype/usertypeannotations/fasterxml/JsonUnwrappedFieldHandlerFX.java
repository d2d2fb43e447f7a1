/*
 * Records a field marked with com.fasterxml JsonUnwrapped, together with the prefix and suffix
 * from the annotation, on both the inbound and the outbound JSON representation of the user type.
 */
package com.aldevex.miredot.construction.reflection.usertype.usertypeannotations.fasterxml;

import com.fasterxml.jackson.annotation.JsonUnwrapped;
import com.aldevex.miredot.construction.reflection.usertype.usertypeannotations.FieldAnnotationHandler;
import com.aldevex.miredot.model.objectmodel.TypeConstructionInfoContainer;
import com.aldevex.miredot.model.objectmodel.UserType;

import java.lang.annotation.Annotation;
import java.lang.reflect.Field;

public class JsonUnwrappedFieldHandlerFX implements FieldAnnotationHandler {
    @Override
    public void handle(Field field, Annotation annotation, UserType type,
                       TypeConstructionInfoContainer typeConstructionInfoContainer) {
        JsonUnwrapped unwrapped = (JsonUnwrapped)annotation;
        // The inbound and outbound representations are separate objects on the type, so each needs
        // its own call. Both receive the same field name, prefix and suffix, and omitting either
        // call would leave the two directions inconsistent.
        type.getJsonInTypeRepresentation().addUnwrappedField(field.getName(), unwrapped.prefix(), unwrapped.suffix());
        type.getJsonOutTypeRepresentation().addUnwrappedField(field.getName(), unwrapped.prefix(), unwrapped.suffix());
    }
}
