/*
 * Applies a property setting on a method to both JSON representations, keyed by the Method object
 * rather than by a property name.
 */
package com.aldevex.miredot.construction.reflection.usertype.usertypeannotations;

import com.aldevex.miredot.model.objectmodel.TypeConstructionInfoContainer;
import com.aldevex.miredot.model.objectmodel.UserType;

import java.lang.reflect.Method;

public class JsonPropertyMethodHandler
{
   public static void handle(Method method, String value, boolean required, UserType type, TypeConstructionInfoContainer constructionInfo)
   {

      if (required)
      {
         type.getJsonInTypeRepresentation().addRequiredMethod(method);
         type.getJsonOutTypeRepresentation().addRequiredMethod(method);
      }

      // The rename happens before forceProperty, and the method is forced whether or not a new
      // name was given; an empty value changes no name.
      if (!value.isEmpty())
      {
         type.getJsonInTypeRepresentation().renameMethod(method, value);
         type.getJsonOutTypeRepresentation().renameMethod(method, value);
      }
      type.getJsonInTypeRepresentation().forceProperty(method);
      type.getJsonOutTypeRepresentation().forceProperty(method);
   }
}
