/*
 * Derives a property name from the any-getter method's name through UserTypeUtil. It records that
 * name as a nameless field on the output representation only and leaves the input representation
 * untouched.
 */
package com.aldevex.miredot.construction.reflection.usertype.usertypeannotations;

import com.aldevex.miredot.model.objectmodel.TypeConstructionInfoContainer;
import com.aldevex.miredot.model.objectmodel.UserType;
import com.aldevex.miredot.util.UserTypeUtil;

import java.lang.reflect.Method;

public class JsonAnyGetterHandler
{
   public static void handle(Method method, UserType type, TypeConstructionInfoContainer typeConstructionInfoContainer)
   {
      String property = UserTypeUtil.getPropertyNameForMethodName(method.getName());

      type.getJsonOutTypeRepresentation().addNamelessField(property);
   }
}
