/*
 * Marks the reflected field's Java name as a required property on both the input and the output
 * JSON representation, without reading any attribute of the annotation.
 */
package com.aldevex.miredot.construction.reflection.usertype.usertypeannotations;

import com.aldevex.miredot.model.objectmodel.TypeConstructionInfoContainer;
import com.aldevex.miredot.model.objectmodel.UserType;

import java.lang.annotation.Annotation;
import java.lang.reflect.Field;

public class NotNullFieldHandler implements FieldAnnotationHandler
{
   @Override
   public void handle(Field field, Annotation annotation, UserType type, TypeConstructionInfoContainer typeConstructionInfoContainer)
   {
      type.getJsonInTypeRepresentation().addRequiredProperty(field.getName());
      type.getJsonOutTypeRepresentation().addRequiredProperty(field.getName());
   }
}
