/*
 * Derives a property name from the any-setter method's name and records it as a nameless field on
 * the input representation only.
 */
package com.aldevex.miredot.construction.reflection.usertype.usertypeannotations;

import com.aldevex.miredot.model.objectmodel.TypeConstructionInfoContainer;
import com.aldevex.miredot.model.objectmodel.UserType;
import com.aldevex.miredot.util.UserTypeUtil;

import java.lang.reflect.Method;

public class JsonAnySetterHandler
{
   public static void handle(Method method, UserType type, TypeConstructionInfoContainer typeConstructionInfoContainer)
   {
      String property = UserTypeUtil.getPropertyNameForMethodName(method.getName());

      // register the property name as well as its plural forms
      type.getJsonInTypeRepresentation().addNamelessField(property);
      // The suffixes are appended blindly, so a derived name p yields p, ps, pes and pies, whether
      // or not each is a real plural.
      type.getJsonInTypeRepresentation().addNamelessField(property + "s");
      type.getJsonInTypeRepresentation().addNamelessField(property + "es");
      type.getJsonInTypeRepresentation().addNamelessField(property + "ies");
   }
}
