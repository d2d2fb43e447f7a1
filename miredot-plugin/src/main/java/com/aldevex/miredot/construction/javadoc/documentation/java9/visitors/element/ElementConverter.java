/*
 * Base visitor for narrowing javax.lang.model elements to one subtype T, with P passed as an extra
 * argument such as a kind filter. Every visit method returns Optional.empty(), so a subclass
 * overrides only the element categories it accepts and the rest fall through to empty. Callers use
 * element.accept(converter, p) and test the Optional instead of casting.
 */
package com.aldevex.miredot.construction.javadoc.documentation.java9.visitors.element;

import java.util.Optional;

import javax.lang.model.element.Element;
import javax.lang.model.element.ElementVisitor;
import javax.lang.model.element.ExecutableElement;
import javax.lang.model.element.ModuleElement;
import javax.lang.model.element.PackageElement;
import javax.lang.model.element.TypeElement;
import javax.lang.model.element.TypeParameterElement;
import javax.lang.model.element.VariableElement;

public abstract class ElementConverter<T, P> implements ElementVisitor<Optional<T>, P> {
    @Override
    public Optional<T> visit(Element e, P p) {
        return Optional.empty();
    }

    /**
     * The one-argument form does not forward to visit(e, null) or dispatch on the element, so it
     * returns empty even in subclasses that override a category method.
     */
    @Override
    public Optional<T> visit(Element e) {
        return Optional.empty();
    }

    @Override
    public Optional<T> visitPackage(PackageElement e, P p) {
        return Optional.empty();
    }

    @Override
    public Optional<T> visitType(TypeElement e, P p) {
        return Optional.empty();
    }

    @Override
    public Optional<T> visitVariable(VariableElement e, P p) {
        return Optional.empty();
    }

    @Override
    public Optional<T> visitExecutable(ExecutableElement e, P p) {
        return Optional.empty();
    }

    @Override
    public Optional<T> visitTypeParameter(TypeParameterElement e, P p) {
        return Optional.empty();
    }

    @Override
    public Optional<T> visitUnknown(Element e, P p) {
        return Optional.empty();
    }

    @Override
    public Optional<T> visitModule(ModuleElement e, P p) {
        return Optional.empty();
    }
}
