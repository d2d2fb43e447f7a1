/*
 * Marks the reflected field's Java name as a deprecated property on both the input and the output
 * JSON representation of the user type. The annotation itself is not read.
 */
package com.aldevex.miredot.construction.reflection.usertype.usertypeannotations;

import com.aldevex.miredot.model.objectmodel.TypeConstructionInfoContainer;
import com.aldevex.miredot.model.objectmodel.UserType;

import java.lang.annotation.Annotation;
import java.lang.reflect.Field;

public class DeprecatedFieldHandler implements FieldAnnotationHandler
{

   @Override
   public void handle(Field field, Annotation annotation, UserType type, TypeConstructionInfoContainer typeConstructionInfoContainer)
   {
      type.getJsonInTypeRepresentation().addDeprecatedProperty(field.getName());
      type.getJsonOutTypeRepresentation().addDeprecatedProperty(field.getName());
   }
}
