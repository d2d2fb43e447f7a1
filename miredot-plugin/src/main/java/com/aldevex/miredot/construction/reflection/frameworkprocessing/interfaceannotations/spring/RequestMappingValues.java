/*
 * Carries the five request-mapping attributes in one shape common to all mapping annotations, so
 * the abstract handler reads the same form whichever annotation was met. Instances are built only
 * through the nested Builder. Its setters store the given array references as they are and return
 * the builder for chaining.
 */
package com.aldevex.miredot.construction.reflection.frameworkprocessing.interfaceannotations.spring;

import org.springframework.web.bind.annotation.RequestMethod;

public class RequestMappingValues {

    String[] value;
    RequestMethod[] method;
    String[] produces;
    String[] consumes;
    String[] path;

    /**
     * Private, so the Builder is the only way in. Any attribute the builder never received stays
     * null here, and its getter then returns null.
     */
    private RequestMappingValues(Builder builder) {
        value = builder.value;
        method = builder.method;
        produces = builder.produces;
        consumes = builder.consumes;
        path = builder.path;
    }

    public String[] getValue() {
        return value;
    }

    public String[] getPath() {
        return path;
    }

    public RequestMethod[] getMethod() {
        return method;
    }

    public String[] getProduces() {
        return produces;
    }

    public String[] getConsumes() {
        return consumes;
    }

    public static final class Builder {
        private String[] value;
        private RequestMethod[] method;
        private String[] produces;
        private String[] consumes;
        private String[] path;

        public Builder() {
        }

        public Builder value(String[] val) {
            value = val;
            return this;
        }

        public Builder method(RequestMethod[] val) {
            method = val;
            return this;
        }

        public Builder produces(String[] val) {
            produces = val;
            return this;
        }

        public Builder consumes(String[] val) {
            consumes = val;
            return this;
        }

        public Builder path(String[] val) {
            path = val;
            return this;
        }

        /**
         * Each call creates a new instance from the builder's current fields. Later setter calls
         * on the builder do not change instances already built.
         */
        public RequestMappingValues build() {
            return new RequestMappingValues(this);
        }
    }
}
