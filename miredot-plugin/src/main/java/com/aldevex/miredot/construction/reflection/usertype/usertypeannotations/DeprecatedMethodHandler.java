/*
 * Marks a method as deprecated on both the input and the output JSON representation. It passes the
 * Method object itself, whereas the field handler passes the Java field name.
 */
package com.aldevex.miredot.construction.reflection.usertype.usertypeannotations;

import com.aldevex.miredot.model.objectmodel.TypeConstructionInfoContainer;
import com.aldevex.miredot.model.objectmodel.UserType;

import java.lang.annotation.Annotation;
import java.lang.reflect.Method;

public class DeprecatedMethodHandler implements JacksonMethodAnnotationHandler
{
   @Override
   public void handle(Method method, Annotation annotation, UserType type, TypeConstructionInfoContainer typeConstructionInfoContainer)
   {
      // add deprecated property
      type.getJsonInTypeRepresentation().addDeprecatedMethod(method);
      type.getJsonOutTypeRepresentation().addDeprecatedMethod(method);
   }
}
