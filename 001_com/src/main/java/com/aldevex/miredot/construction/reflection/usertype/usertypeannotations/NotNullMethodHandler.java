package com.aldevex.miredot.construction.reflection.usertype.usertypeannotations;

import com.aldevex.miredot.model.objectmodel.TypeConstructionInfoContainer;
import com.aldevex.miredot.model.objectmodel.UserType;

import java.lang.annotation.Annotation;
import java.lang.reflect.Method;

public class NotNullMethodHandler implements JacksonMethodAnnotationHandler
{

   @Override
   public void handle(Method method, Annotation annotation, UserType type, TypeConstructionInfoContainer typeConstructionInfoContainer)
   {
      // Methods that the output representation does not accept as accessors are skipped silently.
      // The output-side property name is then used for both directions.
      if (type.getJsonOutTypeRepresentation().isCorrectSignature(method))
      {
         String fieldName = type.getJsonOutTypeRepresentation().getPropertyName(method);
         type.getJsonInTypeRepresentation().addRequiredProperty(fieldName);
         type.getJsonOutTypeRepresentation().addRequiredProperty(fieldName);
      }
   }
}
