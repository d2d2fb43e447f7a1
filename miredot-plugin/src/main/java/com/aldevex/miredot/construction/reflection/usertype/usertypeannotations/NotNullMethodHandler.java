package com.aldevex.miredot.construction.reflection.usertype.usertypeannotations;

import com.aldevex.miredot.model.objectmodel.TypeConstructionInfoContainer;
import com.aldevex.miredot.model.objectmodel.UserType;
import com.aldevex.miredot.util.UserTypeUtil;

import java.lang.annotation.Annotation;
import java.lang.reflect.Method;

public class NotNullMethodHandler implements JacksonMethodAnnotationHandler
{

   @Override
   public void handle(Method method, Annotation annotation, UserType type, TypeConstructionInfoContainer typeConstructionInfoContainer)
   {
      // Methods that the output representation does not accept as accessors are skipped silently.
      // The Java property name is used for both directions, as the builder reads it by that name.
      if (type.getJsonOutTypeRepresentation().isCorrectSignature(method))
      {
         String fieldName = UserTypeUtil.getPropertyNameForMethodName(method.getName());
         type.getJsonInTypeRepresentation().addRequiredProperty(fieldName);
         type.getJsonOutTypeRepresentation().addRequiredProperty(fieldName);
      }
   }
}
