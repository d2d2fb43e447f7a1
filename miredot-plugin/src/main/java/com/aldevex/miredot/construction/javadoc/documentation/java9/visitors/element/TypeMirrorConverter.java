/*
 * Base TypeVisitor that answers every type kind with Optional.empty(), so each subclass overrides
 * only the kinds it can convert into T. Unlike ElementConverter it is concrete, so it can be
 * instantiated directly as a visitor that converts nothing. Because results are Optionals, a
 * failed conversion propagates as empty through map and flatMap chains rather than as null.
 */
package com.aldevex.miredot.construction.javadoc.documentation.java9.visitors.element;

import java.util.Optional;

import javax.lang.model.type.ArrayType;
import javax.lang.model.type.DeclaredType;
import javax.lang.model.type.ErrorType;
import javax.lang.model.type.ExecutableType;
import javax.lang.model.type.IntersectionType;
import javax.lang.model.type.NoType;
import javax.lang.model.type.NullType;
import javax.lang.model.type.PrimitiveType;
import javax.lang.model.type.TypeMirror;
import javax.lang.model.type.TypeVariable;
import javax.lang.model.type.TypeVisitor;
import javax.lang.model.type.UnionType;
import javax.lang.model.type.WildcardType;

public class TypeMirrorConverter<T, P> implements TypeVisitor<Optional<T>, P> {
    @Override
    public Optional<T> visit(TypeMirror t, P p) {
        return Optional.empty();
    }

    @Override
    public Optional<T> visit(TypeMirror t) {
        return Optional.empty();
    }

    @Override
    public Optional<T> visitPrimitive(PrimitiveType t, P p) {
        return Optional.empty();
    }

    @Override
    public Optional<T> visitNull(NullType t, P p) {
        return Optional.empty();
    }

    @Override
    public Optional<T> visitArray(ArrayType t, P p) {
        return Optional.empty();
    }

    @Override
    public Optional<T> visitDeclared(DeclaredType t, P p) {
        return Optional.empty();
    }

    @Override
    public Optional<T> visitError(ErrorType t, P p) {
        return Optional.empty();
    }

    @Override
    public Optional<T> visitTypeVariable(TypeVariable t, P p) {
        return Optional.empty();
    }

    @Override
    public Optional<T> visitWildcard(WildcardType t, P p) {
        return Optional.empty();
    }

    @Override
    public Optional<T> visitExecutable(ExecutableType t, P p) {
        return Optional.empty();
    }

    @Override
    public Optional<T> visitNoType(NoType t, P p) {
        return Optional.empty();
    }

    @Override
    public Optional<T> visitUnknown(TypeMirror t, P p) {
        return Optional.empty();
    }

    @Override
    public Optional<T> visitUnion(UnionType t, P p) {
        return Optional.empty();
    }

    /**
     * Intersection types land here for every Optional-based converter, which is why
     * TypeMirror2SimplifiedTypeConverter falls back to the set-returning IntersectionTypeConverter
     * for them.
     */
    @Override
    public Optional<T> visitIntersection(IntersectionType t, P p) {
        return Optional.empty();
    }
}
