/*
 * Adds the reflected field's Java name to the ignored properties of both JSON representations
 * unconditionally, unlike JsonIgnoreFieldHandler, which can also remove a name.
 */
package com.aldevex.miredot.construction.reflection.usertype.usertypeannotations;

import com.aldevex.miredot.model.objectmodel.TypeConstructionInfoContainer;
import com.aldevex.miredot.model.objectmodel.UserType;

import java.lang.annotation.Annotation;
import java.lang.reflect.Field;

public class MireDotIgnoreFieldHandler implements FieldAnnotationHandler
{
   @Override
   public void handle(Field field, Annotation annotation, UserType type, TypeConstructionInfoContainer typeConstructionInfoContainer)
   {
      type.getJsonInTypeRepresentation().addIgnoreProperty(field.getName());
      type.getJsonOutTypeRepresentation().addIgnoreProperty(field.getName());
   }
}
