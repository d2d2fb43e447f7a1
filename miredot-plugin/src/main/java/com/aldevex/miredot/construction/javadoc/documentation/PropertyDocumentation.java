/*
 * Groups the documentation found for one bean property: its field, getter and setter. Any part may
 * be missing. A missing part is stored as null and the getters return it as an empty Optional, so
 * callers check each part before use.
 */
package com.aldevex.miredot.construction.javadoc.documentation;

import java.util.Optional;

public class PropertyDocumentation {
    private final FieldDocumentation fieldDocumentation;
    private final MethodDocumentation getterDocumentation;
    private final MethodDocumentation setterDocumentation;

    private PropertyDocumentation(Builder builder) {
        fieldDocumentation = builder.fieldDocumentation;
        getterDocumentation = builder.getterDocumentation;
        setterDocumentation = builder.setterDocumentation;
    }

    public Optional<FieldDocumentation> getFieldDocumentation() {
        return Optional.ofNullable(fieldDocumentation);
    }

    public Optional<MethodDocumentation> getGetterDocumentation() {
        return Optional.ofNullable(getterDocumentation);
    }

    public Optional<MethodDocumentation> getSetterDocumentation() {
        return Optional.ofNullable(setterDocumentation);
    }

    /**
     * Every part is optional, and a part never set reads back as empty. For example, a property
     * with only a getter gives empty field and setter documentation.
     */
    public static final class Builder {
        private FieldDocumentation fieldDocumentation;
        private MethodDocumentation getterDocumentation;
        private MethodDocumentation setterDocumentation;

        public Builder() {
        }

        public Builder fieldDocumentation(FieldDocumentation val) {
            fieldDocumentation = val;
            return this;
        }

        public Builder getterDocumentation(MethodDocumentation val) {
            getterDocumentation = val;
            return this;
        }

        public Builder setterDocumentation(MethodDocumentation val) {
            setterDocumentation = val;
            return this;
        }

        public PropertyDocumentation build() {
            return new PropertyDocumentation(this);
        }
    }
}
