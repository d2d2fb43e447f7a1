/*
 * Recovers a TypeElement from a generic Element: type declarations come back wrapped, and every
 * other element yields the inherited empty result.
 */
package com.aldevex.miredot.construction.javadoc.documentation.java9.visitors.element;

import java.util.Optional;

import javax.lang.model.element.TypeElement;

public class Element2TypeElementConverter extends ElementConverter<TypeElement, Void> {
    @Override
    public Optional<TypeElement> visitType(TypeElement e, Void p) {
        return Optional.of(e);
    }
}
