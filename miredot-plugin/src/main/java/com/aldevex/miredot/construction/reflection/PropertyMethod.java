/*
 * Holds what reflection found about one accessor-style method: the method itself, whether its
 * shape fits a getter or a setter, and the property name and type derived from it. Instances are
 * built only through the nested Builder, whose setters chain and whose build call copies every
 * collected value into final fields. PropertyMethodHelper fills each of these values from the
 * Method when it creates one.
 */
package com.aldevex.miredot.construction.reflection;

import java.lang.reflect.Method;
import java.lang.reflect.Type;

public class PropertyMethod {
    private final Method method;
    private final boolean matchesGetterSignature;
    private final boolean matchesSetterSignature;
    private final String propertyName;
    /**
     * Raw class of the property, while the field below keeps the generic form, for example List
     * here versus List<String> there.
     */
    private final Class propertyType;
    private final Type propertyGenericType;

    private PropertyMethod(Builder builder) {
        method = builder.method;
        matchesGetterSignature = builder.matchesGetterSignature;
        matchesSetterSignature = builder.matchesSetterSignature;
        propertyName = builder.propertyName;
        propertyType = builder.propertyType;
        propertyGenericType = builder.propertyGenericType;
    }

    public Method getMethod() {
        return method;
    }

    public boolean isMatchesGetterSignature() {
        return matchesGetterSignature;
    }

    public boolean isMatchesSetterSignature() {
        return matchesSetterSignature;
    }

    public String getPropertyName() {
        return propertyName;
    }

    public Class getPropertyType() {
        return propertyType;
    }

    public Type getPropertyGenericType() {
        return propertyGenericType;
    }


    /**
     * Fields left unset stay null or false, and build performs no checks, so callers must set
     * every value they later read.
     */
    public static final class Builder {
        private Method method;
        private boolean matchesGetterSignature;
        private boolean matchesSetterSignature;
        private String propertyName;
        private Class propertyType;
        private Type propertyGenericType;

        public Builder method(Method val) {
            method = val;
            return this;
        }

        public Builder matchesGetterSignature(boolean val) {
            matchesGetterSignature = val;
            return this;
        }

        public Builder matchesSetterSignature(boolean val) {
            matchesSetterSignature = val;
            return this;
        }

        public Builder propertyName(String val) {
            propertyName = val;
            return this;
        }

        public Builder propertyType(Class val) {
            propertyType = val;
            return this;
        }

        public Builder propertyGenericType(Type val) {
            propertyGenericType = val;
            return this;
        }

        /**
         * Each call yields a new instance while the builder keeps its values, so one builder can
         * produce several equal objects.
         */
        public PropertyMethod build() {
            return new PropertyMethod(this);
        }
    }
}
