package com.aldevex.miredot.construction.reflection.usertype.usertypeannotations.codehaus;

import com.aldevex.miredot.construction.reflection.usertype.usertypeannotations.FieldAnnotationHandler;
import com.aldevex.miredot.model.objectmodel.TypeConstructionInfoContainer;
import com.aldevex.miredot.model.objectmodel.UserType;

import java.lang.annotation.Annotation;
import java.lang.reflect.Field;

/**
 * Registers the field as unwrapped in both the in and the out representation. The annotation
 * argument is not read, and the two trailing empty strings are passed as they are.
 */
public class JsonUnwrappedFieldHandlerCH implements FieldAnnotationHandler {

    /**
     * This method will add the given unwrapped field to the UserType specified.
     *
     * @param field is the field to add
     * @param type  is the UserType to which the unwrapped field is added
     */
    @Override
    public void handle(Field field, Annotation annotation, UserType type, TypeConstructionInfoContainer input) {
        // Both directions must be updated, otherwise the field would be unwrapped for only one of
        // them.
        type.getJsonInTypeRepresentation().addUnwrappedField(field.getName(), "", "");
        type.getJsonOutTypeRepresentation().addUnwrappedField(field.getName(), "", "");
    }
}
