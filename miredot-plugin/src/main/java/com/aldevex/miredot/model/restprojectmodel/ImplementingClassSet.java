package com.aldevex.miredot.model.restprojectmodel;

import java.util.Set;
import java.util.stream.Stream;

/**
 * Wrapper that makes it easier to determine if a fully qualified class name is present on any of the interfaces.
 * @see RestProjectModel#getRestInterfaceImplementingClasses()
 * @see RestProjectModel#getUserTypeImplementingClasses()
 *
 * @param <T> the type of the contained classes (uses generics for reflection, simplified name for userTypes)
 */
public interface ImplementingClassSet<T> {

    /**
     * Does the set contain a class with one of the implementing classes matching the full qualified name passed
     * as a param.
     *
     * @param fullyQualifiedName the full qualified name of the implementing class.
     * @return {@code true} if the set contains a class with a name matching the passed String, {@code false} otherwise.
     */
    boolean contains(String fullyQualifiedName);

    /**
     * Streams getImplementingClasses() again on every call. Both contains implementations are
     * built on this, so each lookup is a linear scan over the whole set, not a hash lookup on the
     * name.
     */
    default Stream<T> stream() {
        return getImplementingClasses().stream();
    }

    /**
     * Returns a {@code Set<T>} containing the classes. This can be a set of classes, or a set of {@link SimplifiedGenericType}
     * depending on the implementing class set instance.
     * @return a {@code Set<T>} containing unique values
     */
    Set<T> getImplementingClasses();
}
