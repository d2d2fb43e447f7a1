/*
 * Adds a property name to, or removes it from, the ignored set of both JSON representations,
 * according to value.
 */
package com.aldevex.miredot.construction.reflection.usertype.usertypeannotations;

import com.aldevex.miredot.model.objectmodel.TypeConstructionInfoContainer;
import com.aldevex.miredot.model.objectmodel.UserType;

public class JsonIgnoreFieldHandler
{
   public static void handle(String fieldName, boolean value, UserType type, TypeConstructionInfoContainer typeConstructionInfoContainer)
   {
      if (value)
      {
         type.getJsonInTypeRepresentation().addIgnoreProperty(fieldName);
         type.getJsonOutTypeRepresentation().addIgnoreProperty(fieldName);
      }
      else
      {
         type.getJsonInTypeRepresentation().removeIgnoreProperty(fieldName);
         type.getJsonOutTypeRepresentation().removeIgnoreProperty(fieldName);
      }
   }
}
