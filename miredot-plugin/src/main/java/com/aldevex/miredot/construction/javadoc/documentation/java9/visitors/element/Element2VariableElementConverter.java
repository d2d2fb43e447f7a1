/*
 * Yields a VariableElement only when its kind equals the requested ElementKind, so a caller can
 * pick out, for example, FIELD or PARAMETER elements; non-variable elements always get the
 * inherited empty result.
 */
package com.aldevex.miredot.construction.javadoc.documentation.java9.visitors.element;

import java.util.Optional;

import javax.lang.model.element.ElementKind;
import javax.lang.model.element.VariableElement;

public class Element2VariableElementConverter
        extends ElementConverter<VariableElement, ElementKind> {

    @Override
    public Optional<VariableElement> visitVariable(VariableElement e, ElementKind p) {
        if (e.getKind().equals(p)) {
            return Optional.of(e);
        } else {
            return Optional.empty();
        }
    }
}
