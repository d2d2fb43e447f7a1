/*
 * Wraps a set of reflected classes so a fully qualified name can be checked against them; contains
 * scans the classes one by one and compares Class.getName() with exact string equality.
 */
package com.aldevex.miredot.model.restprojectmodel;

import java.util.Set;

public class DefaultImplementingClassSet implements ImplementingClassSet<Class<?>> {

    private final Set<Class<?>> implementingClasses;

    public DefaultImplementingClassSet(Set<Class<?>> implementingClasses) {
        this.implementingClasses = implementingClasses;
    }

    @Override
    public boolean contains(String fullyQualifiedName) {
        return stream().anyMatch(klass -> klass.getName().equals(fullyQualifiedName));
    }

    @Override
    public Set<Class<?>> getImplementingClasses() {
        return implementingClasses;
    }
}
