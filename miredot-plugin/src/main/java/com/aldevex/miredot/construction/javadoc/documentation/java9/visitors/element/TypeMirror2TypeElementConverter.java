/*
 * Resolves a type mirror to the TypeElement that declares it: declared types go through their
 * element, and primitives go through the Types utility's boxed class, so boolean yields
 * java.lang.Boolean. Every other type mirror, including arrays, type variables and void, yields
 * the inherited empty result.
 */
package com.aldevex.miredot.construction.javadoc.documentation.java9.visitors.element;

import java.util.Optional;

import javax.lang.model.element.TypeElement;
import javax.lang.model.type.DeclaredType;
import javax.lang.model.type.PrimitiveType;
import javax.lang.model.util.Types;

public class TypeMirror2TypeElementConverter extends TypeMirrorConverter<TypeElement, Void> {
    private final Element2TypeElementConverter element2TypeElementConverter = new Element2TypeElementConverter();
    private final Types typeUtils;

    public TypeMirror2TypeElementConverter(Types typeUtils) {
        this.typeUtils = typeUtils;
    }

    @Override
    public Optional<TypeElement> visitDeclared(DeclaredType t, Void unused) {
        return t.asElement().accept(element2TypeElementConverter, null);
    }

    @Override
    public Optional<TypeElement> visitPrimitive(PrimitiveType t, Void unused) {
        return Optional.of(typeUtils.boxedClass(t));
    }
}
