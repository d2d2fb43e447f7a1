/*
 * Adds one input-side field for each entry of the name-to-Java-type map. The input representation
 * builds each Field from the construction container before it is added.
 */
package com.aldevex.miredot.construction.reflection.usertype.usertypeannotations;

import com.aldevex.miredot.model.objectmodel.Field;
import com.aldevex.miredot.model.objectmodel.TypeConstructionInfoContainer;
import com.aldevex.miredot.model.objectmodel.UserType;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

public class JsonCreatorHandler
{
   public static void handle(HashMap<String, Type> fields, UserType type, TypeConstructionInfoContainer typeConstructionInfoContainer)
   {
      // HashMap order is unspecified, so the fields are added in no fixed order; an empty map adds
      // nothing.
      for (Map.Entry<String, Type> entry : fields.entrySet())
      {
         Field field = type.getJsonInTypeRepresentation().createField(entry.getKey(), entry.getValue(), typeConstructionInfoContainer);
         type.getJsonInTypeRepresentation().addField(field);
      }
   }
}
