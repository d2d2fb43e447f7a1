/*
 * Installs an explicit property order only while the input representation's comparator is not
 * custom. A new custom comparator is shared by both representations, so later calls find it custom
 * and leave it as it is.
 */
package com.aldevex.miredot.construction.reflection.usertype.usertypeannotations;

import com.aldevex.miredot.model.objectmodel.TypeConstructionInfoContainer;
import com.aldevex.miredot.model.objectmodel.UserType;

public class JsonPropertyOrderClassHandler
{
   public static void handle(Class cls, String[] properties, boolean alphabetic, UserType type, TypeConstructionInfoContainer typeConstructionInfoContainer)
   {
      PropertyOrderComparator comparator = type.getJsonInTypeRepresentation().getPropertyOrderComparator();
      if (!comparator.isCustom())
      {
         comparator = new PropertyOrderComparator(properties, alphabetic);
         type.getJsonInTypeRepresentation().setPropertyOrderComparator(comparator);
         type.getJsonOutTypeRepresentation().setPropertyOrderComparator(comparator);
      }
   }

}
