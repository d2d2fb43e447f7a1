/*
 * Holds a minimum Jackson visibility level for each of five accessor kinds (getter, is-getter,
 * setter, creator and field) and tells whether a reflected member reaches that level. Every
 * constructor except the no-arg one stores its levels through setAccessorVisibility. That method
 * replaces Visibility.DEFAULT with the level held by the shared DEFAULT instance, so a DEFAULT
 * argument is never stored. The no-arg constructor writes the baseline levels directly, because
 * DEFAULT is itself built by it and cannot look itself up while under construction.
 * parseVisibility is a static helper that turns string configuration into a typed
 * PropertyAccessor-to-Visibility map.
 */
package com.aldevex.miredot.construction.reflection.usertype;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.PropertyAccessor;
import com.aldevex.miredot.application.MireDotPlugin;
import com.aldevex.miredot.util.Util;

import java.lang.reflect.Field;
import java.lang.reflect.Member;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public class UserTypeVisibility
{

   private JsonAutoDetect.Visibility getterMinLevel;
   private JsonAutoDetect.Visibility isGetterMinLevel;
   private JsonAutoDetect.Visibility setterMinLevel;
   private JsonAutoDetect.Visibility creatorMinLevel;
   private JsonAutoDetect.Visibility fieldMinLevel;

   public static final UserTypeVisibility DEFAULT = new UserTypeVisibility();

   /**
    * Each argument is resolved on its own, so (ANY, DEFAULT, NONE, DEFAULT, ANY) stores getter
    * ANY, is-getter PUBLIC_ONLY, setter NONE, creator PUBLIC_ONLY and field ANY. A null level is
    * stored as null, and the matching isXxxVisible call then throws NullPointerException.
    */
   public UserTypeVisibility(JsonAutoDetect.Visibility getterMinLevel, JsonAutoDetect.Visibility isGetterMinLevel,
         JsonAutoDetect.Visibility setterMinLevel, JsonAutoDetect.Visibility creatorMinLevel, JsonAutoDetect.Visibility fieldMinLevel)
   {
      setAccessorVisibility(PropertyAccessor.GETTER, getterMinLevel);
      setAccessorVisibility(PropertyAccessor.IS_GETTER, isGetterMinLevel);
      setAccessorVisibility(PropertyAccessor.SETTER, setterMinLevel);
      setAccessorVisibility(PropertyAccessor.CREATOR, creatorMinLevel);
      setAccessorVisibility(PropertyAccessor.FIELD, fieldMinLevel);
   }

   /**
    * Under the baseline a protected or package-private setter still counts, while getters,
    * is-getters, creators and fields must be public.
    */
   public UserTypeVisibility()
   {
      this.getterMinLevel = JsonAutoDetect.Visibility.PUBLIC_ONLY;
      this.isGetterMinLevel = JsonAutoDetect.Visibility.PUBLIC_ONLY;
      this.setterMinLevel = JsonAutoDetect.Visibility.NON_PRIVATE;
      this.creatorMinLevel = JsonAutoDetect.Visibility.PUBLIC_ONLY;
      this.fieldMinLevel = JsonAutoDetect.Visibility.PUBLIC_ONLY;
   }


   /**
    * Passing Visibility.DEFAULT gives the same levels as the no-arg constructor.
    */
   public UserTypeVisibility(JsonAutoDetect.Visibility allVisibility)
   {
      this(allVisibility, allVisibility, allVisibility, allVisibility, allVisibility);
   }

   /**
    * Delegates to Jackson's Visibility.isVisible, which checks the member's modifiers: under
    * PUBLIC_ONLY a protected member is rejected, and under NON_PRIVATE it is accepted.
    */
   public boolean isCreatorVisible(Member member)
   {
      return getCreatorMinLevel().isVisible(member);
   }

   public boolean isFieldVisible(Field field)
   {
      return getFieldMinLevel().isVisible(field);
   }

   public boolean isGetterVisible(Method method)
   {
      return getGetterMinLevel().isVisible(method);
   }

   public boolean isIsGetterVisible(Method method)
   {
      return getIsGetterMinLevel().isVisible(method);
   }


   public boolean isSetterVisible(Method method)
   {
      return getSetterMinLevel().isVisible(method);
   }

   public JsonAutoDetect.Visibility getGetterMinLevel()
   {
      return getterMinLevel;
   }

   public JsonAutoDetect.Visibility getIsGetterMinLevel()
   {
      return isGetterMinLevel;
   }

   public JsonAutoDetect.Visibility getSetterMinLevel()
   {
      return setterMinLevel;
   }

   public JsonAutoDetect.Visibility getCreatorMinLevel()
   {
      return creatorMinLevel;
   }

   public JsonAutoDetect.Visibility getFieldMinLevel()
   {
      return fieldMinLevel;
   }

   /**
    * The stored levels are already resolved, so the copy has equal levels, and later
    * setAccessorVisibility calls on either object do not affect the other.
    */
   public UserTypeVisibility getClone()
   {
      return new UserTypeVisibility(getterMinLevel, isGetterMinLevel,
            setterMinLevel, creatorMinLevel, fieldMinLevel);
   }

   /**
    * NONE and ALL change nothing, so setAccessorVisibility(ALL, ANY) does not widen any accessor.
    * A null accessor makes the switch throw NullPointerException.
    */
   public void setAccessorVisibility(PropertyAccessor propertyAccessor, JsonAutoDetect.Visibility visibility)
   {
      visibility = getNonDefaultVisibility(propertyAccessor, visibility);
      switch (propertyAccessor)
      {
         case GETTER:
            getterMinLevel = visibility;
            break;
         case SETTER:
            setterMinLevel = visibility;
            break;
         case CREATOR:
            creatorMinLevel = visibility;
            break;
         case FIELD:
            fieldMinLevel = visibility;
            break;
         case IS_GETTER:
            isGetterMinLevel = visibility;
            break;
         case NONE:
            break;
         case ALL:
            break;
      }
   }

   /**
    * Looks DEFAULT up on the shared baseline, not on this instance, so an instance whose getter
    * level is ANY still maps DEFAULT to PUBLIC_ONLY for GETTER.
    */
   public JsonAutoDetect.Visibility getNonDefaultVisibility(PropertyAccessor propertyAccessor, JsonAutoDetect.Visibility visibility)
   {
      if (visibility == JsonAutoDetect.Visibility.DEFAULT)
      {
         return DEFAULT.getAccessorVisibility(propertyAccessor);
      }

      return visibility;
   }

   /**
    * Only the five real accessors have a stored level; NONE, ALL and any other constant report
    * DEFAULT.
    */
   public JsonAutoDetect.Visibility getAccessorVisibility(PropertyAccessor propertyAccessor)
   {
      switch (propertyAccessor)
      {
         case GETTER:
            return getGetterMinLevel();
         case SETTER:
            return getSetterMinLevel();
         case CREATOR:
            return getCreatorMinLevel();
         case FIELD:
            return getFieldMinLevel();
         case IS_GETTER:
            return getIsGetterMinLevel();
         case NONE:
            return JsonAutoDetect.Visibility.DEFAULT;
         case ALL:
            return JsonAutoDetect.Visibility.DEFAULT;
         default:
            return JsonAutoDetect.Visibility.DEFAULT;
      }
   }

   /**
    * Utility method that converts a map with string values for accesstypes and visibility enum values into
    * a properly typed map. Unknown access types are ignored, as are unknown visibility types.
    */
   public static HashMap<PropertyAccessor, JsonAutoDetect.Visibility> parseVisibility(Map<String, String> visibility)
   {
      // Two input keys that resolve to the same accessor leave only the one iterated last, which
      // depends on the input map's order.
      HashMap<PropertyAccessor, JsonAutoDetect.Visibility> parsedVisibility =  new HashMap<PropertyAccessor, JsonAutoDetect.Visibility>();


      for (Map.Entry<String, String> visibilityEntry : visibility.entrySet())
      {
         PropertyAccessor propertyAccessor;
         try
         {
            propertyAccessor = PropertyAccessor.valueOf(Util.safeUpperCase(visibilityEntry.getKey()));
            // The nested try reports a bad value together with the accessor already parsed,
            // instead of letting the outer catch log it as a bad key.
            try
            {
               JsonAutoDetect.Visibility autoDetectVisibility = JsonAutoDetect.Visibility.valueOf(Util.safeUpperCase(visibilityEntry.getValue()));
               parsedVisibility.put(propertyAccessor, autoDetectVisibility);
            }
            catch (IllegalArgumentException e)
            {
               MireDotPlugin.getLogger().warn("Unknown Visibility \"" + visibilityEntry.getValue() + "\" for PropertyAccessor " + propertyAccessor.name() + " in MireDot configuration. Possible values are: " + Arrays.asList(JsonAutoDetect.Visibility.values()));
            }


         }
         catch (IllegalArgumentException e)
         {
            MireDotPlugin.getLogger().warn("Unknown PropertyAccessor \"" + visibilityEntry.getKey() + "\" in MireDot Visibility configuration. Possible values are: " + Arrays.asList(PropertyAccessor.values()));
         }
      }

      return parsedVisibility;
   }
}
