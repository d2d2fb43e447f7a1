/*
 * Holds the rules and the results for mapping one user type to JSON properties. The rules are
 * renames, ignore, deprecated, required and unwrap markers, forced properties, visibility,
 * subtypes and a redirection type. Callers register rules first, then ask isProperty whether a
 * reflected field or method becomes a property, and pass the resulting Field objects to addField,
 * which applies field renames and merges duplicates. Subclasses decide method visibility and which
 * method signatures qualify. getFieldsOrdered finally returns the collected fields sorted by the
 * property order comparator.
 */
package com.aldevex.miredot.construction.reflection.usertype;

import com.aldevex.miredot.construction.reflection.usertype.usertypeannotations.PropertyOrderComparator;
import com.aldevex.miredot.model.objectmodel.Field;
import com.aldevex.miredot.model.objectmodel.JavaType;
import com.aldevex.miredot.model.objectmodel.JavaTypeFactory;
import com.aldevex.miredot.model.objectmodel.TypeConstructionInfoContainer;
import com.aldevex.miredot.model.objectmodel.UserType;
import com.aldevex.miredot.util.UserTypeUtil;

import java.lang.reflect.Method;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public abstract class JsonTypeRepresentation {

    /**
     * Keyed by the final, renamed JSON name, so there is one entry per property.
     */
    private HashMap<String, Field> fields = new HashMap<String, Field>();
    private HashMap<String, String> fieldRenames = new HashMap<String, String>();
    /**
     * Keyed by the property name derived from the method name through UserTypeUtil, not by the raw
     * method name.
     */
    private HashMap<String, String> methodRenames = new HashMap<String, String>();

    private HashSet<String> ignoredProperties = new HashSet<String>();
    /**
     * This set and the other method-based sets below are keyed by the raw method name, so
     * overloads with the same name share one entry.
     */
    private HashSet<String> ignoredMethods = new HashSet<String>();

    private HashSet<String> deprecatedProperties = new HashSet<String>();
    private HashSet<String> deprecatedMethods = new HashSet<String>();
    private HashSet<String> requiredProperties = new HashSet<String>();
    private HashSet<String> requiredMethods = new HashSet<String>();

    private HashMap<String, UnwrappedInfo> unwrappedProperties = new HashMap<String, UnwrappedInfo>();
    private HashMap<String, UnwrappedInfo> unwrappedMethods = new HashMap<String, UnwrappedInfo>();

    /**
     * Forced names beat both ignores and visibility in isProperty.
     */
    private HashSet<String> forcedProperties = new HashSet<String>();
    /**
     * Checked only inside addField, so a name must be registered here before its field is added.
     */
    private Set<String> namelessFields = new HashSet<String>();

    private UserTypeVisibility visibility;

    private HashMap<String, UserType> subTypes = new HashMap<String, UserType>();
    private String jsonTypeInfoProperty;

    private JavaType redirection = null;

    /**
     * Receives each field name on its first add, and can be replaced through
     * setPropertyOrderComparator.
     */
    private PropertyOrderComparator propertyOrderComparator = new PropertyOrderComparator();

    /**
     * Renames and nameless marks are applied at add time, so they must be registered beforehand. A
     * duplicate final name keeps the existing entry, and with it its place in the comparator. That
     * entry takes the newcomer's original name and type, while deprecated and required are ORed;
     * e.g. a deprecated 'a' then a required 'a' yields one field that is both.
     */
    public void addField(Field fieldToAdd) {
        String fieldName = getRenamedFieldName(fieldToAdd.getName());
        fieldToAdd.setName(fieldName);
        if (namelessFields.contains(fieldName)) {
            fieldToAdd.setNameless(true);
        }

        Field existingField = fields.get(fieldName);

        if (existingField == null) {
            fields.put(fieldName, fieldToAdd);
            // Only the first add of a name reaches the comparator.
            propertyOrderComparator.addReflectionField(fieldName);
        } else {
            existingField.setOriginalName(fieldToAdd.getOriginalName());
            existingField.setType(fieldToAdd.getType());

            existingField.setDeprecated(existingField.isDeprecated() || fieldToAdd.isDeprecated());
            existingField.setRequired(existingField.isRequired() || fieldToAdd.isRequired());
        }
    }

    /**
     * A concrete instantiation known to the input container is used directly. Otherwise the
     * generic type is built with the input container passed along.
     */
    public Field createField(String fieldName, Type genericType, TypeConstructionInfoContainer input) {
        Type instantiation = input.getEventualInstantiation(genericType);

        JavaType fieldType;
        if (instantiation != null) {
            fieldType = JavaTypeFactory.getInstance().constructType(new TypeConstructionInfoContainer(instantiation, input.getInputType()));
        } else {
            fieldType = JavaTypeFactory.getInstance().constructType(new TypeConstructionInfoContainer(genericType, input.getInputType(), input));
        }

        return new Field(fieldName, fieldType);
    }

    public String getRenamedFieldName(String name) {
        if (fieldRenames.containsKey(name)) {
            return fieldRenames.get(name);
        } else {
            return name;
        }
    }

    /**
     * Method renames take precedence over field renames; e.g. with field rename x to y and method
     * rename x to z, x maps to z.
     */
    public String getRenamedProperty(String name) {
        if (methodRenames.containsKey(name)) {
            return methodRenames.get(name);
        }

        if (fieldRenames.containsKey(name)) {
            return fieldRenames.get(name);
        }

        return name;
    }

    public boolean isRenamedMethod(String name) {
        // Expects a method name and converts it to a property name before the lookup.
        return methodRenames.containsKey(UserTypeUtil.getPropertyNameForMethodName(name));
    }

    public void renameField(String name, String newName) {
        fieldRenames.put(name, newName);
    }

    public String getPropertyNameForMethodName(String methodName) {
        String propertyName = UserTypeUtil.getPropertyNameForMethodName(methodName);
        if (methodRenames.containsKey(propertyName)) {
            return methodRenames.get(propertyName);
        } else {
            return propertyName;
        }
    }

    public String getPropertyName(Method method) {
        return getPropertyNameForMethodName(method.getName());
    }

    public void renameMethod(Method method, String newName) {
        // Methods whose signature the subclass rejects are silently not renamed.
        if (isCorrectSignature(method)) {
            methodRenames.put(UserTypeUtil.getPropertyNameForMethodName(method.getName()), newName);
        }
    }

    public void forceProperty(String name) {
        forcedProperties.add(name);
    }

    public void forceProperty(Method method) {
        forceProperty(getPropertyName(method));
    }

    /**
     * A linear scan with the same result as forcedProperties.contains.
     */
    private boolean isForcedProperty(String propertyName) {
        for (String s : forcedProperties) {
            if (s.equals(propertyName)) {
                return true;
            }
        }
        return false;
    }

    public void addIgnoreProperties(String[] properties) {
        Collections.addAll(ignoredProperties, properties);
    }

    public void addIgnoreProperty(String name) {
        ignoredProperties.add(name);
    }

    public void removeIgnoreProperty(String name) {
        ignoredProperties.remove(name);
    }

    public boolean isPropertyIgnored(String propertyName) {
        for (String s : ignoredProperties) {
            if (s.equals(propertyName)) {
                return true;
            }
        }

        return false;
    }

    private boolean isMethodIgnored(Method method) {
        return ignoredMethods.contains(method.getName());
    }

    public void addIgnoreMethod(Method method) {
        ignoredMethods.add(method.getName());
    }

    /**
     * Removal is by name, so every overload with this name stops being ignored.
     */
    public void removeIgnoreMethod(Method method) {
        ignoredMethods.remove(method.getName());

        // the property behind the method is no longer ignored either
        removeIgnoreProperty(getPropertyName(method));
    }

    public void addDeprecatedProperty(String fieldName) {
        deprecatedProperties.add(fieldName);
    }

    public boolean isDeprecatedProperty(String fieldName) {
        return deprecatedProperties.contains(fieldName);
    }

    public void addDeprecatedMethod(Method method) {
        deprecatedMethods.add(method.getName());
    }

    public boolean isDeprecatedMethod(Method method) {
        return deprecatedMethods.contains(method.getName());
    }

    public void addRequiredProperty(String fieldName) {
        requiredProperties.add(fieldName);
    }

    public boolean isRequiredProperty(String fieldName) {
        return requiredProperties.contains(fieldName);
    }

    public void addRequiredMethod(Method method) {
        requiredMethods.add(method.getName());
    }

    public boolean isRequiredMethod(Method method) {
        return requiredMethods.contains(method.getName());
    }

    public void addUnwrappedField(String fieldName, String prefix, String suffix) {
        unwrappedProperties.put(fieldName, new UnwrappedInfo(prefix, suffix));
    }

    public boolean isUnwrappedField(String fieldName) {
        return unwrappedProperties.containsKey(fieldName);
    }

    public String getUnwrappedFieldPrefix(String fieldName) {
        if (!isUnwrappedField(fieldName)) {
            // Returns an empty string rather than null, so callers can concatenate the result
            // without a check.
            return "";
        }
        return unwrappedProperties.get(fieldName).getPrefix();
    }

    public String getUnwrappedFieldSuffix(String fieldName) {
        if (!isUnwrappedField(fieldName)) {
            return "";
        }
        return unwrappedProperties.get(fieldName).getSuffix();
    }

    public void addUnwrappedMethod(Method method, String prefix, String suffix) {
        unwrappedMethods.put(method.getName(), new UnwrappedInfo(prefix, suffix));
    }

    public boolean isUnwrappedMethod(Method method) {
        return unwrappedMethods.containsKey(method.getName());
    }

    public String getUnwrappedMethodPrefix(Method method) {
        if (!isUnwrappedMethod(method)) {
            return "";
        }
        return unwrappedMethods.get(method.getName()).getPrefix();
    }

    public String getUnwrappedMethodSuffix(Method method) {
        if (!isUnwrappedMethod(method)) {
            return "";
        }
        return unwrappedMethods.get(method.getName()).getSuffix();
    }

    /**
     * Decision order is forced, then ignored, then visibility. Both lookups use the renamed name,
     * so forces and ignores must be registered under the JSON name. setVisibility must have been
     * called first, since a null visibility throws NullPointerException here.
     */
    public boolean isProperty(java.lang.reflect.Field field) {
        if (isForcedProperty(getRenamedFieldName(field.getName()))) {
            return true;
        }
        if (isPropertyIgnored(getRenamedFieldName(field.getName()))) {
            return false;
        }
        return visibility.isFieldVisible(field);
    }

    /**
     * The signature check comes first, so even a forced property is rejected when its signature is
     * wrong. After it, forced beats every ignore, and method-name ignores are checked before
     * property-name ignores, with subclass visibility deciding last.
     */
    public boolean isProperty(Method method) {
        if (!isCorrectSignature(method)) {
            return false;
        }

        if (isForcedProperty(getPropertyName(method))) {
            return true;
        }

        if (isMethodIgnored(method)) {
            return false;
        }

        if (isPropertyIgnored(getPropertyName(method))) {
            return false;
        }

        return isMethodVisible(method);
    }

    /**
     * Supplied by the subclass, and reached only after every forced and ignore check has passed.
     */
    abstract protected boolean isMethodVisible(Method method);

    /**
     * Also gates renameMethod, not just isProperty.
     */
    public abstract boolean isCorrectSignature(Method method);

    public Collection<Field> getFields() {
        return fields.values();
    }

    public Map<String, Field> getFieldMap() {
        // Returns the live map, so changes made through it alter this representation.
        return fields;
    }

    public void setVisibility(UserTypeVisibility visibility) {
        this.visibility = visibility;
    }

    public UserTypeVisibility getVisibility() {
        return visibility;
    }

    public HashMap<String, UserType> getSubTypes() {
        // Also the live map, and its emptiness decides isAbstract.
        return subTypes;
    }

    public void addSubType(String name, UserType type) {
        subTypes.put(name, type);
    }

    public JavaType getRedirection() {
        return redirection;
    }

    public void setRedirection(JavaType redirectionType) {
        redirection = redirectionType;
    }

    public String getJsonTypeInfoProperty() {
        return jsonTypeInfoProperty;
    }

    public void setJsonTypeInfoProperty(String jsonTypeInfoProperty) {
        this.jsonTypeInfoProperty = jsonTypeInfoProperty;
    }

    public String getJsonTypeInfoPropertyComment() {
        // Null when no type-info property is set or no field has that name.
        Field field = fields.get(jsonTypeInfoProperty);
        if (field != null) {
            return field.getComment();
        } else {
            return null;
        }
    }

    public boolean isAbstract() {
        // A type counts as abstract exactly when at least one subtype has been registered.
        return !getSubTypes().isEmpty();
    }

    public List<Field> getFieldsOrdered() {
        // The map values are copied into a new list, so sorting never touches the stored map.
        List<Field> result = new ArrayList<Field>(getFields());
        // A null comparator leaves the list in the HashMap's unspecified iteration order.
        if (propertyOrderComparator != null) {
            Collections.sort(result, propertyOrderComparator);
        }
        return result;
    }

    /**
     * @return true if this type has a custom property ordering, false otherwise.
     */
    public boolean hasCustomPropertyOrdering() {
        return propertyOrderComparator.isCustom();
    }

    /**
     * @return the property order comparator for this type
     */
    public PropertyOrderComparator getPropertyOrderComparator() {
        return propertyOrderComparator;
    }

    /**
     * Sets the property order comparator for this type.
     *
     * @param propertyOrderComparator the new property order comparator
     */
    public void setPropertyOrderComparator(PropertyOrderComparator propertyOrderComparator) {
        this.propertyOrderComparator = propertyOrderComparator;
    }

    public void addNamelessField(String property) {
        // Takes effect only for fields added after this call.
        namelessFields.add(property);
    }

}
