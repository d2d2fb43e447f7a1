/*
 * Handles the MireDotIgnore annotation on a field by adding that field's name as an ignored
 * property to both the JSON input and JSON output representations of the user type.
 */
package com.aldevex.miredot.construction.reflection.usertype.usertypeannotations;

import com.aldevex.miredot.model.objectmodel.TypeConstructionInfoContainer;
import com.aldevex.miredot.model.objectmodel.UserType;

import java.lang.annotation.Annotation;
import java.lang.reflect.Field;

/**
 * Handler that handles the {@link com.aldevex.miredot.annotations.MireDotIgnore} annotation on fields.
 */
public class MireDotIgnoreHandler implements FieldAnnotationHandler {

    @Override
    public void handle(Field field, Annotation annotation, UserType type, TypeConstructionInfoContainer input) {
        // The Java field name is used unchanged as the property name in both representations.
        type.getJsonInTypeRepresentation().addIgnoreProperty(field.getName());
        type.getJsonOutTypeRepresentation().addIgnoreProperty(field.getName());
    }
}
