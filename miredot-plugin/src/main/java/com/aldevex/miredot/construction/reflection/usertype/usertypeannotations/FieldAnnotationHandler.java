/*
 * Callback contract for one annotation found on a reflected field, which records the annotation's
 * effect on the user type being built.
 */
package com.aldevex.miredot.construction.reflection.usertype.usertypeannotations;

import com.aldevex.miredot.model.objectmodel.TypeConstructionInfoContainer;
import com.aldevex.miredot.model.objectmodel.UserType;

import java.lang.annotation.Annotation;
import java.lang.reflect.Field;

public interface FieldAnnotationHandler
{
   public void handle(Field field, Annotation annotation, UserType type, TypeConstructionInfoContainer typeConstructionInfoContainer);
}
