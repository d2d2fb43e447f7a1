/*
 * Turns an intersection type, such as the bound in <T extends Number & Comparable<T>>, into the
 * set of its simplified member types; every other type mirror yields the inherited empty set.
 */
package com.aldevex.miredot.construction.javadoc.documentation.java9.visitors.element;

import com.aldevex.miredot.construction.javadoc.documentation.SimplifiedType;

import java.util.Set;
import java.util.stream.Collectors;

import javax.lang.model.type.IntersectionType;

/**
 * Utility for extracting the different bounds of type variables.
 */
public class IntersectionTypeConverter extends TypeMirrorSetConverter<SimplifiedType, Void> {
    private final TypeMirror2SimplifiedTypeConverter typeMirror2SimplifiedTypeConverter;

    /**
     * The converter is supplied by TypeMirror2SimplifiedTypeConverter itself, so bounds are
     * converted with the same instance and its in-progress type variable set.
     */
    public IntersectionTypeConverter(TypeMirror2SimplifiedTypeConverter typeMirror2SimplifiedTypeConverter) {
        this.typeMirror2SimplifiedTypeConverter = typeMirror2SimplifiedTypeConverter;
    }

    @Override
    public Set<SimplifiedType> visitIntersection(IntersectionType t, Void unused) {
        // Bounds that fail to convert contribute nothing, and because the results are collected
        // into a Set, the order of the bounds is not kept.
        return t.getBounds()
                .stream()
                .flatMap(bound -> bound.accept(typeMirror2SimplifiedTypeConverter, null).stream())
                .collect(Collectors.toSet());
    }
}
