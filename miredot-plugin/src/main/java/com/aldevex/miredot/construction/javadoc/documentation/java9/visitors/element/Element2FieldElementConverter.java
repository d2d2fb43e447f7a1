/*
 * Accepts only executable elements, such as methods and constructors, whose kind equals the
 * ElementKind parameter, and wraps them in an Optional; variable elements and all other element
 * types get the inherited empty result.
 */
package com.aldevex.miredot.construction.javadoc.documentation.java9.visitors.element;

import java.util.Optional;

import javax.lang.model.element.ElementKind;
import javax.lang.model.element.ExecutableElement;

public class Element2FieldElementConverter
        extends ElementConverter<ExecutableElement, ElementKind> {

    @Override
    public Optional<ExecutableElement> visitExecutable(ExecutableElement e, ElementKind p) {
        // The enum equals test never matches a null parameter, so a null kind always yields empty.
        if (e.getKind().equals(p)) {
            return Optional.of(e);
        } else {
            return Optional.empty();
        }
    }
}
