/*
 * Immutable bundle of the documentation found for one REST container: the class and method
 * documentation, the method signature used to find them, and the same bundle for the container's
 * parent data, forming a chain. Instances come from the Builder; getSuperClassDocumentation and
 * getInterfacesDocumentation derive new bundles for ancestor classes by looking up the method with
 * the stored signature. The optional getters wrap fields that may be null.
 */
package com.aldevex.miredot.construction.javadoc.enhancers.restinterface;

import com.aldevex.miredot.construction.javadoc.documentation.ClassDocumentation;
import com.aldevex.miredot.construction.javadoc.documentation.MethodDocumentation;
import com.aldevex.miredot.construction.javadoc.documentation.MethodSignature;

import java.util.Optional;
import java.util.Set;
import java.util.stream.Collectors;

public class RestParameterContainerDocumentation {
    private final ClassDocumentation classDocumentation;
    private final MethodDocumentation methodDocumentation;
    private final MethodSignature methodSignature;
    /**
     * Holds a whole bundle for the parent data, not just method documentation, so the chain can be
     * followed level by level.
     */
    private final RestParameterContainerDocumentation parentDataMethodDocumentation;

    private RestParameterContainerDocumentation(Builder builder) {
        this.classDocumentation = builder.classDocumentation;
        this.methodDocumentation = builder.methodDocumentation;
        this.parentDataMethodDocumentation = builder.parentDataMethodDocumentation;

        // The signature is taken from the method documentation when none was set, so a bundle with
        // method documentation always carries a signature; an explicitly set signature takes
        // precedence.
        if (builder.methodSignature == null && methodDocumentation != null) {
            this.methodSignature = methodDocumentation.getSignature();
        } else {
            this.methodSignature = builder.methodSignature;
        }
    }

    /**
     * Looks up the same signature in an ancestor class; when the method is not documented there,
     * the signature is kept instead so lookups further up still have it. The derived bundle has no
     * parent-data documentation.
     */
    private RestParameterContainerDocumentation create(ClassDocumentation classDocumentation) {
        var builder = new Builder().classDocumentation(classDocumentation);
        classDocumentation.getMethodDocumentation(this.methodSignature).ifPresentOrElse(
                builder::methodDocumentation, () -> builder.methodSignature(methodSignature)
        );
        return builder.build();
    }

    public Optional<ClassDocumentation> getClassDocumentation() {
        return Optional.ofNullable(classDocumentation);
    }

    public Optional<MethodDocumentation> getMethodDocumentation() {
        return Optional.ofNullable(methodDocumentation);
    }

    public Optional<RestParameterContainerDocumentation> getParentDataMethodDocumentation() {
        return Optional.ofNullable(parentDataMethodDocumentation);
    }

    public Optional<RestParameterContainerDocumentation> getSuperClassDocumentation() {
        // Empty when this bundle has no class documentation or the class has no superclass.
        return getClassDocumentation().flatMap(ClassDocumentation::getSuperClass).map(this::create);
    }

    /**
     * Empty when class documentation is absent; equality is by identity, and the set's order is not
     * defined.
     */
    public Set<RestParameterContainerDocumentation> getInterfacesDocumentation() {
        // Each interface gets its own bundle built by create, using the same signature as this
        // one.
        return getClassDocumentation().stream().flatMap(cd -> cd.getInterfaces().stream())
                .map(this::create)
                .collect(Collectors.toSet());
    }

    /**
     * Any one non-null field makes the bundle non-empty; for example, a bundle with only a
     * signature, set when a class was found but its method was not documented, counts as
     * non-empty.
     */
    public boolean isEmpty() {
        return classDocumentation == null && methodSignature == null && methodDocumentation == null
                && parentDataMethodDocumentation == null;
    }

    /**
     * Unset fields stay null; build reads the current values each time it is called, so one
     * builder can produce several bundles.
     */
    public static final class Builder {
        private ClassDocumentation classDocumentation;
        private MethodDocumentation methodDocumentation;
        private MethodSignature methodSignature;
        private RestParameterContainerDocumentation parentDataMethodDocumentation;

        public Builder() {
        }

        public Builder classDocumentation(ClassDocumentation val) {
            classDocumentation = val;
            return this;
        }

        public Builder methodDocumentation(MethodDocumentation val) {
            methodDocumentation = val;
            return this;
        }

        public Builder methodSignature(MethodSignature val) {
            methodSignature = val;
            return this;
        }

        public Builder parentDataMethodDocumentation(RestParameterContainerDocumentation val) {
            parentDataMethodDocumentation = val;
            return this;
        }

        public RestParameterContainerDocumentation build() {
            return new RestParameterContainerDocumentation(this);
        }
    }

}
