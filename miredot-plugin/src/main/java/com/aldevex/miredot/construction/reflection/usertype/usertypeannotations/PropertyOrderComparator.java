/*
 * Orders Field objects by name in tiers. Names in the explicit list come first, in list order. The
 * rest follow either alphabetically ignoring case, or in the order they were registered through
 * addReflectionField, and names known to neither list come last, tied with each other. Ranks start
 * at 1, and a repeated name keeps its first rank. The custom flag is set only by the list
 * constructor, unless setCustom changes it.
 */
package com.aldevex.miredot.construction.reflection.usertype.usertypeannotations;

import com.aldevex.miredot.model.objectmodel.Field;

import java.io.Serializable;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;

public class PropertyOrderComparator implements Comparator<Field>, Serializable
{
   private Map<String, Integer> fieldOrder;
   private Map<String, Integer> reflectionOrder;
   private boolean alphabetic;
   private boolean custom;
   private int orderedFieldCount = 0;
   private int reflectionFieldCount = 0;

   public PropertyOrderComparator()
   {
      this.fieldOrder = new HashMap<String, Integer>();
      this.reflectionOrder = new HashMap<String, Integer>();
      this.alphabetic = false;
      this.custom = false;
   }

   public PropertyOrderComparator(String[] fields, boolean alphabetic)
   {
      this.fieldOrder = new HashMap<String, Integer>();
      this.reflectionOrder = new HashMap<String, Integer>();
      addOrderedFields(fields);
      this.alphabetic = alphabetic;
      this.custom = true;
   }

   private void addOrderedFields(String[] fields)
   {
      for (String field : fields)
      {
         addOrderedField(field);
      }
   }

   private void addOrderedField(String field)
   {
      if (!fieldOrder.containsKey(field))
      {
         orderedFieldCount++;
         fieldOrder.put(field, orderedFieldCount);
      }
   }

   public void addReflectionField(String field)
   {
      if (!reflectionOrder.containsKey(field))
      {
         reflectionFieldCount++;
         reflectionOrder.put(field, reflectionFieldCount);
      }
   }

   /**
    * Replaces the explicit list and restarts its ranks at 1; the reflection order, alphabetic and
    * custom are left unchanged.
    */
   public void setFields(String[] fields)
   {
      this.fieldOrder = new HashMap<String, Integer>();
      orderedFieldCount = 0;
      addOrderedFields(fields);
   }

   public void setAlphabetic(boolean alphabetic)
   {
      this.alphabetic = alphabetic;
   }

   @Override
   public int compare(Field f1, Field f2)
   {
      String o1 = f1.getName();
      String o2 = f2.getName();

      Integer first = fieldOrder.get(o1);
      Integer second = fieldOrder.get(o2);

      if (first == null && second == null)
      {
         if (!alphabetic)
         {
            return compareReflection(o1, o2);
         }
         // Only the comparison keys are lower-cased, so "Name" and "name" compare equal and return
         // 0.
         return o1.toLowerCase().compareTo(o2.toLowerCase());
      }
      if (first == null)
      {
         return 1;
      }
      if (second == null)
      {
         return -1;
      }

      return first - second;
   }

   public int compareReflection(String o1, String o2)
   {
      Integer first = reflectionOrder.get(o1);
      Integer second = reflectionOrder.get(o2);

      if (first == null && second == null)
      {
         return 0;
      }
      if (first == null)
      {
         return 1;
      }
      if (second == null)
      {
         return -1;
      }

      return first - second;
   }

   public boolean isCustom()
   {
      return custom;
   }

   public void setCustom(boolean custom)
   {
      this.custom = custom;
   }

}
