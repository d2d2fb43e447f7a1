package com.aldevex.miredot.construction.reflection.usertype.usertypeannotations;

import com.aldevex.miredot.application.MireDotPlugin;
import com.aldevex.miredot.construction.javadoc.documentation.SimplifiedType;
import com.aldevex.miredot.model.objectmodel.Field;
import com.aldevex.miredot.model.objectmodel.JavaTypeFactory;
import com.aldevex.miredot.model.objectmodel.SimpleType;
import com.aldevex.miredot.model.objectmodel.TypeConstructionInfoContainer;
import com.aldevex.miredot.model.objectmodel.UserType;

import java.util.HashMap;
import java.util.Map;

public class JsonSubTypesHandler
{
   /**
    * For each json representation (in and out) and for each subtype, makes sure that the usertype associated
    * to the specified subclass exists, and that it has a field for the type-property that corresponds to the subtype.
    */
   public static void handle(Class cls, String typePropertyName, HashMap<String, Class> subTypes, UserType rootUserType, TypeConstructionInfoContainer typeConstructionInfoContainer)
   {
      // Runs once for the input representation and once for the output representation.
      for (boolean inParam : new boolean[]{true, false})
      {
         String typeProperty = typePropertyName;

         // The naming strategy is applied only when parameters and a strategy are both configured.
         // Otherwise the name is used as given.
         if (MireDotPlugin.getParams() != null &&
             MireDotPlugin.getParams().getFieldNamingStrategy() != null)
         {
            typeProperty = MireDotPlugin.getParams().getFieldNamingStrategy().transform(typeProperty);
         }

         // set the type property name in the root type
         rootUserType.getJsonTypeRepresentation(inParam).setJsonTypeInfoProperty(typeProperty);

         // Map keys are the type ids under which subtypes are registered on the root. An empty map
         // only sets the type property name.
         for (Map.Entry<String, Class> subType : subTypes.entrySet())
         {
            // make sure the subclass usertype can be found
            UserType userType = (UserType) JavaTypeFactory.getInstance().constructType(
                  new TypeConstructionInfoContainer(subType.getValue(), typeConstructionInfoContainer.getImplementationClass(), typeConstructionInfoContainer));

            // add the property that will be used in polymorphic serialization
            Field field =
                  new Field(typeProperty, new SimpleType("string", new SimplifiedType("java.lang.String")));
            userType.getJsonTypeRepresentation(inParam).addField(field);

            // add the subtype to the root
            rootUserType.getJsonTypeRepresentation(inParam).addSubType(subType.getKey(), userType);
         }
      }

   }

   /**
    * Shortens a subtype name relative to the base type's package, keeping the leading dot. For
    * base com.a.Base and subtype com.a.impl.Sub the prefix is "com.a." and the result is
    * ".impl.Sub".
    */
   public static String getMinimalClass(Class baseType, Class subType)
   {
      String base = baseType.getName();
      int ix = base.lastIndexOf('.');
      String basePackagePrefix;
      if (ix < 0) {
         // A base in the default package has no dot in its name. The prefix "." then matches no
         // class name, so the full name is returned.
         basePackagePrefix = ".";
      } else {
         basePackagePrefix = base.substring(0, ix+1);
      }
      String name;

      // Binary names, as the serializer writes them: a nested class reads ".impl.Outer$Sub".
      name = subType.getName();

      if (name.startsWith(basePackagePrefix)) {
         return name.substring(basePackagePrefix.length()-1);
      }
      return name;
   }
}
