/*
 * Visitor that yields an ExecutableElement only when the element's kind equals the requested
 * ElementKind, such as METHOD or CONSTRUCTOR; any other element type gets the inherited empty
 * result.
 */
package com.aldevex.miredot.construction.javadoc.documentation.java9.visitors.element;

import java.util.Optional;

import javax.lang.model.element.ElementKind;
import javax.lang.model.element.ExecutableElement;

public class Element2ExecutableElementConverter
        extends ElementConverter<ExecutableElement, ElementKind> {
    @Override
    public Optional<ExecutableElement> visitExecutable(ExecutableElement e, ElementKind p) {
        if (e.getKind().equals(p)) {
            return Optional.of(e);
        } else {
            return Optional.empty();
        }
    }
}
