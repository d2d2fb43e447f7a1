/*
 * Turns the method name into a property name with UserTypeUtil and delegates to
 * JsonIgnoreFieldHandler with true. The property is therefore ignored on both representations by
 * name, not by Method object.
 */
package com.aldevex.miredot.construction.reflection.usertype.usertypeannotations;

import com.aldevex.miredot.model.objectmodel.TypeConstructionInfoContainer;
import com.aldevex.miredot.model.objectmodel.UserType;
import com.aldevex.miredot.util.UserTypeUtil;

import java.lang.annotation.Annotation;
import java.lang.reflect.Method;

public class MireDotIgnoreMethodHandler implements JacksonMethodAnnotationHandler
{
   @Override
   public void handle(Method method, Annotation annotation, UserType type, TypeConstructionInfoContainer typeConstructionInfoContainer)
   {
      String fieldName = UserTypeUtil.getPropertyNameForMethodName(method.getName());

      JsonIgnoreFieldHandler.handle(fieldName, true, type, typeConstructionInfoContainer);
   }
}
