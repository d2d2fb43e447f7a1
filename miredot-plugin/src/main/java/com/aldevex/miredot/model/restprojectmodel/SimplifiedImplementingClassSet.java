/*
 * Lets a fully qualified name be checked against a set of simplified generic types by comparing
 * each one's getFullyQualifiedName with exact string equality. The given set is stored as passed,
 * so later changes to it show through.
 */
package com.aldevex.miredot.model.restprojectmodel;

import com.aldevex.miredot.model.objectmodel.SimplifiedGenericType;

import java.util.Set;

public class SimplifiedImplementingClassSet implements ImplementingClassSet<SimplifiedGenericType> {

    private final Set<SimplifiedGenericType> implementingClasses;

    public SimplifiedImplementingClassSet(Set<SimplifiedGenericType> simplifiedGenericTypes) {
        implementingClasses = simplifiedGenericTypes;
    }

    @Override
    public boolean contains(String fullyQualifiedName) {
        return stream().anyMatch(simplifiedGenericType -> simplifiedGenericType.getFullyQualifiedName().equals(fullyQualifiedName));
    }

    @Override
    public Set<SimplifiedGenericType> getImplementingClasses() {
        return implementingClasses;
    }
}
