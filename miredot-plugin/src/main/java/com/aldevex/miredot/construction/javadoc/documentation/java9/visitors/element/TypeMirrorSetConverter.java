/*
 * Base TypeVisitor that returns a set of results per type, for kinds that expand into several
 * values rather than at most one. Each method returns the immutable Collections.emptySet(), so
 * callers can stream any result without a check but must not add to a default result. Subclasses
 * override only the kinds they expand, as IntersectionTypeConverter does for intersections.
 */
package com.aldevex.miredot.construction.javadoc.documentation.java9.visitors.element;

import java.util.Collections;
import java.util.Set;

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

public class TypeMirrorSetConverter<T, P> implements TypeVisitor<Set<T>, P> {

    @Override
    public Set<T> visit(TypeMirror t, P p) {
        return Collections.emptySet();
    }

    @Override
    public Set<T> visit(TypeMirror t) {
        return Collections.emptySet();
    }

    @Override
    public Set<T> visitPrimitive(PrimitiveType t, P p) {
        return Collections.emptySet();
    }

    @Override
    public Set<T> visitNull(NullType t, P p) {
        return Collections.emptySet();
    }

    @Override
    public Set<T> visitArray(ArrayType t, P p) {
        return Collections.emptySet();
    }

    @Override
    public Set<T> visitDeclared(DeclaredType t, P p) {
        return Collections.emptySet();
    }

    @Override
    public Set<T> visitError(ErrorType t, P p) {
        return Collections.emptySet();
    }

    @Override
    public Set<T> visitTypeVariable(TypeVariable t, P p) {
        return Collections.emptySet();
    }

    @Override
    public Set<T> visitWildcard(WildcardType t, P p) {
        return Collections.emptySet();
    }

    @Override
    public Set<T> visitExecutable(ExecutableType t, P p) {
        return Collections.emptySet();
    }

    @Override
    public Set<T> visitNoType(NoType t, P p) {
        return Collections.emptySet();
    }

    @Override
    public Set<T> visitUnknown(TypeMirror t, P p) {
        return Collections.emptySet();
    }

    @Override
    public Set<T> visitUnion(UnionType t, P p) {
        return Collections.emptySet();
    }

    /**
     * IntersectionTypeConverter overrides this to return one entry per converted bound; here it
     * yields nothing.
     */
    @Override
    public Set<T> visitIntersection(IntersectionType t, P p) {
        return Collections.emptySet();
    }
}
