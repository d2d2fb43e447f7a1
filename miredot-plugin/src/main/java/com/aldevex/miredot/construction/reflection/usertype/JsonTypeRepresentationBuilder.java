/*
 * Fills a JSON type representation for one user type from reflected getters and fields, unless a
 * subclass reports a redirection to another type, in which case no properties are gathered at all.
 * Subclasses supply the redirection, the property type of a getter and the representations
 * themselves. The base class walks the methods first, then the fields, and then wires the
 * type-info property into every registered subtype. Unwrapped properties are not added directly:
 * the fields of their user type are copied in instead.
 */
package com.aldevex.miredot.construction.reflection.usertype;

import com.aldevex.miredot.application.MireDotPlugin;
import com.aldevex.miredot.model.objectmodel.JavaType;
import com.aldevex.miredot.model.objectmodel.TypeConstructionInfoContainer;
import com.aldevex.miredot.model.objectmodel.UserType;
import com.aldevex.miredot.util.UserTypeUtil;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.Type;
import java.util.List;

import org.apache.commons.lang.StringUtils;

/**
 * Builds a JsonTypeRepresentation from the reflection model.<p/>
 *
 * The JsonTypeRepresentation is augmented with the properties found on
 * the declared and inherited methods and fields of the type.
 */
public abstract class JsonTypeRepresentationBuilder {

   /**
    * Passed to every createField call so the field's type can be resolved.
    */
   protected TypeConstructionInfoContainer input;
   protected UserType type;

   /**
    * Candidates only; each is filtered by the field overload of isProperty before it becomes a
    * property.
    */
   protected List<Field> declaredAndInheritedFields;
   protected List<Method> declaredAndInheritedMethods;

   protected JsonTypeRepresentationBuilder(TypeConstructionInfoContainer input, UserType type, List<Field> declaredAndInheritedFields, List<Method> declaredAndInheritedMethods) {
      this.input = input;
      this.type = type;
      this.declaredAndInheritedFields = declaredAndInheritedFields;
      this.declaredAndInheritedMethods = declaredAndInheritedMethods;
   }

   /**
    * Redirection and field collection are mutually exclusive: a redirected representation gets no
    * fields of its own.
    */
   public void build() {
      JavaType redirectionType = getRedirection();

      if (redirectionType != null) {
         getJsonTypeRepresentation().setRedirection(redirectionType);
      }
      else {
         addFields();
      }
   }

   /**
    * Determines whether a specific type representation must be redirected to another type.
    *
    * @return the redirection type, or null if none
    */
   protected abstract JavaType getRedirection();

   private void addFields() {

      // Add all the getters
      for (Method method : declaredAndInheritedMethods) {
         if (isProperty(method)) {
            // The JSON name may differ from the bean-style name derived from the method name; when
            // it does, the derived name is kept as the original name.
            String fieldRename = getJsonTypeRepresentation().getPropertyName(method);
            String fieldName = UserTypeUtil.getPropertyNameForMethodName(method.getName());

            com.aldevex.miredot.model.objectmodel.Field fieldRep = getJsonTypeRepresentation().createField(fieldRename, getPropertyType(method), input);

            if (!fieldRename.equals(fieldName)) {
               fieldRep.setOriginalName(fieldName);
            }

            // For getters, deprecation comes from either the method itself or the matching
            // property name, so a deprecation mark in either place is enough.
            boolean deprecated = getJsonTypeRepresentation().isDeprecatedMethod(method) || getJsonTypeRepresentation().isDeprecatedProperty(fieldName);

            // ===== Annotation: JsonUnwrapped =====
            if (getJsonTypeRepresentation().isUnwrappedMethod(method)) {
               String prefix = getJsonTypeRepresentation().getUnwrappedMethodPrefix(method);
               String suffix = getJsonTypeRepresentation().getUnwrappedMethodSuffix(method);

               // unwrap and continue to the next method
               unwrap(fieldRep, prefix, suffix, deprecated);
               continue;
            }
            else if (getJsonTypeRepresentation().isUnwrappedField(fieldName)) {
               String prefix = getJsonTypeRepresentation().getUnwrappedFieldPrefix(fieldName);
               String suffix = getJsonTypeRepresentation().getUnwrappedFieldSuffix(fieldName);

               // unwrap and continue to the next method
               unwrap(fieldRep, prefix, suffix, deprecated);
               continue;
            }

            // Only non-unwrapped getters reach this point, so required and deprecated flags are
            // set on the field as stored in the representation.
            getJsonTypeRepresentation().addField(fieldRep);
            fieldRep.setDeprecated(deprecated);

            // Like deprecation, required can come from the property name or the getter.
            fieldRep.setRequired(getJsonTypeRepresentation().isRequiredProperty(fieldName) || getJsonTypeRepresentation().isRequiredMethod(method));
         }
      }

      // Add all the direct fields
      for(Field field : declaredAndInheritedFields) {

         // Don't interpret @Ignored fields
         if (isProperty(field)) {

            // Direct fields are renamed by property name only, unlike getters, which are renamed
            // per method.
            String name = getJsonTypeRepresentation().getRenamedFieldName(field.getName());

            com.aldevex.miredot.model.objectmodel.Field fieldRep = getJsonTypeRepresentation().createField(name, field.getGenericType(), input);
            if (!field.getName().equals(name)) {
               fieldRep.setOriginalName(field.getName());
            }

            // ===== Annotation: @Deprecated =====
            boolean deprecated =  getJsonTypeRepresentation().isDeprecatedProperty(field.getName());

            // ===== Annotation: @JsonUnwrapped =====
            if (getJsonTypeRepresentation().isUnwrappedField(field.getName())) {
               String prefix = getJsonTypeRepresentation().getUnwrappedFieldPrefix(field.getName());
               String suffix = getJsonTypeRepresentation().getUnwrappedFieldSuffix(field.getName());

               // unwrap and continue to the next field
               unwrap(fieldRep, prefix, suffix, deprecated);
               continue;
            }

            getJsonTypeRepresentation().addField(fieldRep);
            fieldRep.setDeprecated(deprecated);

            fieldRep.setRequired(getJsonTypeRepresentation().isRequiredProperty(field.getName()));
         }

      }

      // Wire the json type info property for all sub types
      String jsonTypeInfoProperty = getJsonTypeRepresentation().getJsonTypeInfoProperty();
      // isNotEmpty treats both null and "" as absent, so types without type info skip the subtype
      // loop.
      if (StringUtils.isNotEmpty(jsonTypeInfoProperty)) {
         for (UserType subType : getJsonTypeRepresentation().getSubTypes().values()) {
            // The lookup uses the subtype's own renaming so a property already declared there
            // under its renamed name is not duplicated.
            String renamed = getJsonTypeRepresentation(subType).getRenamedFieldName(jsonTypeInfoProperty);

            if (!getJsonTypeRepresentation(subType).getFieldMap().containsKey(renamed)) {
               // The added field is a plain String named after the unrenamed type-info property.
               com.aldevex.miredot.model.objectmodel.Field fieldRep = getJsonTypeRepresentation(subType).createField(jsonTypeInfoProperty, String.class, input);

               getJsonTypeRepresentation(subType).addField(fieldRep);
            }
         }
      }
   }

   /**
    * Replaces one property with the fields of its user type, so the wrapping property itself never
    * appears in the output.
    */
   private void unwrap(com.aldevex.miredot.model.objectmodel.Field fieldToUnwrap, String prefix, String suffix, boolean deprecated) {

      // Non-user types are not unwrapped; after the warning the caller still skips the property,
      // so it is dropped entirely.
      if (!(fieldToUnwrap.getType() instanceof UserType)) {
         MireDotPlugin.getLogger().warn("@JsonUnwrapped not allowed on primitive types, strings and collections");
         return;
      }

      UserType typeToUnwrap = (UserType) fieldToUnwrap.getType();
      JsonTypeRepresentation typeRep = getJsonTypeRepresentation(typeToUnwrap);

      // Only the fields present in the nested type's map when this runs are copied.
      for (com.aldevex.miredot.model.objectmodel.Field field : typeRep.getFieldMap().values()) {
         // Each field is cloned with the prefix and suffix, and the flag is set on the clone only.
         com.aldevex.miredot.model.objectmodel.Field clone = field.unwrap(prefix, suffix);
         // Deprecation of the wrapping property is pushed down to every copied field, but a false
         // flag never clears a copy's own deprecation; required status is not carried over.
         if (deprecated) {
            clone.setDeprecated(true);
         }

         getJsonTypeRepresentation().addField(clone);
      }
   }

   protected abstract Type getPropertyType(Method method);

   protected abstract JsonTypeRepresentation getJsonTypeRepresentation();

   protected abstract JsonTypeRepresentation getJsonTypeRepresentation(UserType typeRep);

   /**
    * Synthetic, static and transient fields are rejected before the representation is asked.
    */
   private boolean isProperty(Field field) {
      if (field.isSynthetic()) {
         return false;
      }

      int mods = field.getModifiers();
      if (Modifier.isStatic(mods) || Modifier.isTransient(mods)) {
         return false;
      }

      return getJsonTypeRepresentation().isProperty(field);
   }

   /**
    * Static, synthetic and bridge methods and anything declared on java.lang.Object, such as
    * getClass, are excluded before the representation decides.
    */
   private boolean isProperty(Method method) {
      if (Modifier.isStatic(method.getModifiers())) {
         return false;
      }

      if (method.isSynthetic() || method.isBridge()) {
         return false;
      }

      if (method.getDeclaringClass().getName().equals("java.lang.Object")) {
         return false;
      }

      return getJsonTypeRepresentation().isProperty(method);
   }
}
