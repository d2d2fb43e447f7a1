/*
 * Applies a property setting on a field to both JSON representations: optional required marking,
 * optional renaming, then forcing the property.
 */
package com.aldevex.miredot.construction.reflection.usertype.usertypeannotations;

import com.aldevex.miredot.model.objectmodel.TypeConstructionInfoContainer;
import com.aldevex.miredot.model.objectmodel.UserType;

public class JsonPropertyFieldHandler
{
   public static void handle(String fieldName, String value, boolean required, UserType type, TypeConstructionInfoContainer typeConstructionInfoContainer)
   {
      if (required)
      {
         type.getJsonInTypeRepresentation().addRequiredProperty(fieldName);
         type.getJsonOutTypeRepresentation().addRequiredProperty(fieldName);
      }

      // Required is recorded under the Java name before any rename. With fieldName "id" and value
      // "key", "id" is marked required, then renamed to "key", and "key" is forced. An empty value
      // keeps "id".
      if (!value.isEmpty())
      {
         type.getJsonInTypeRepresentation().renameField(fieldName, value);
         type.getJsonOutTypeRepresentation().renameField(fieldName, value);

         fieldName = value;
      }
      type.getJsonInTypeRepresentation().forceProperty(fieldName);
      type.getJsonOutTypeRepresentation().forceProperty(fieldName);
   }
}
