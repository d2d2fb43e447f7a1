/*
 * Converts compiler type mirrors into SimplifiedType values: declared and primitive types become
 * their qualified class name (primitives through their boxed class), arrays wrap their converted
 * component, any NoType maps to VOID, and type variables and wildcards become UNKNOWN types that
 * carry converted bounds. It recurses through itself for type arguments, array components and
 * bounds. Name lookup goes to TypeMirror2TypeElementConverter, and intersection bounds go to
 * IntersectionTypeConverter, which calls back into this instance. A set of type variables being
 * expanded is shared across that recursion so that self-referencing bounds terminate. Type kinds
 * not handled here yield empty.
 */
package com.aldevex.miredot.construction.javadoc.documentation.java9.visitors.element;

import com.aldevex.miredot.construction.javadoc.documentation.SimplifiedType;

import java.util.HashSet;
import java.util.Optional;
import java.util.Set;

import javax.lang.model.element.Element;
import javax.lang.model.element.TypeElement;
import javax.lang.model.type.ArrayType;
import javax.lang.model.type.DeclaredType;
import javax.lang.model.type.NoType;
import javax.lang.model.type.PrimitiveType;
import javax.lang.model.type.TypeVariable;
import javax.lang.model.type.WildcardType;
import javax.lang.model.util.Types;

public class TypeMirror2SimplifiedTypeConverter extends TypeMirrorConverter<SimplifiedType, Void> {

    private final TypeMirror2TypeElementConverter typeElementConverter;
    private final IntersectionTypeConverter intersectionTypeConverter;
    /**
     * Mutable per-instance state: an element is added on entry to a bounded visitTypeVariable and
     * removed in its finally block, so the set is empty again after each top-level call.
     */
    private final Set<Element> typeVariablesInProgress = new HashSet<>();

    public TypeMirror2SimplifiedTypeConverter(Types typeUtils) {
        this.typeElementConverter = new TypeMirror2TypeElementConverter(typeUtils);
        this.intersectionTypeConverter = new IntersectionTypeConverter(this);
    }

    @Override
    public Optional<SimplifiedType> visitDeclared(DeclaredType t, Void unused) {
        // The name comes from the declared type's element; if that element is not a TypeElement,
        // the whole conversion yields empty.
        Optional<String> fqn =
                t.accept(typeElementConverter, null)
                        .map(TypeElement::getQualifiedName)
                        .map(CharSequence::toString);
        if (fqn.isPresent()) {
            SimplifiedType.Builder builder = new SimplifiedType.Builder().name(fqn.get());
            // Type arguments that fail to convert are skipped, so List<X> with an unconvertible X
            // becomes a List name with no parameters.
            if (t.getTypeArguments().size() > 0) {
                t.getTypeArguments()
                        .stream()
                        .flatMap(param -> param.accept(this, null).stream())
                        .forEach(builder::addParameter);
            }
            return Optional.of(builder.build());
        } else {
            return Optional.empty();
        }
    }

    @Override
    public Optional<SimplifiedType> visitPrimitive(PrimitiveType t, Void unused) {
        // Primitives are named by their boxed class, so int becomes java.lang.Integer.
        return t.accept(typeElementConverter, null)
                .map(TypeElement::getQualifiedName)
                .map(CharSequence::toString)
                .map(SimplifiedType::new);
    }

    @Override
    public Optional<SimplifiedType> visitNoType(NoType t, Void unused) {
        return Optional.of(SimplifiedType.VOID);
    }

    @Override
    public Optional<SimplifiedType> visitArray(ArrayType t, Void unused) {
        // Nesting composes: for int[][] the component int[] converts to Integer with array applied
        // once, and the outer call applies array again; an unconvertible component makes the whole
        // array empty.
        return t.getComponentType().accept(this, null).map(SimplifiedType::array);
    }

    @Override
    public Optional<SimplifiedType> visitTypeVariable(TypeVariable t, Void unused) {
        // A variable with neither bound has nothing to describe, so it is reported as a plain
        // UNKNOWN without touching the in-progress set.
        if (t.getLowerBound() == null && t.getUpperBound() == null) {
            return Optional.of(SimplifiedType.UNKNOWN);
        } else {
            // A variable met again inside its own bounds is reported as UNKNOWN.
            if (!typeVariablesInProgress.add(t.asElement())) {
                return Optional.of(SimplifiedType.UNKNOWN);
            }
            // For <T extends Comparable<T>>, converting the upper bound reaches T again as a type
            // argument; add then fails, and the inner T becomes UNKNOWN instead of recursing
            // forever.
            try {
                // The result is named UNKNOWN, and its bounds carry the actual information.
                SimplifiedType.Builder builder = new SimplifiedType.Builder().name("UNKNOWN");
                // A missing lower bound, or one that fails to convert, is passed on as null; a
                // null type mirror has no override in this converter, so it also ends up as null.
                SimplifiedType lowerBound =
                        Optional.ofNullable(t.getLowerBound())
                                .flatMap(mirror -> mirror.accept(this, null))
                                .orElse(null);
                builder.addLowerBound(lowerBound);
                // A single-type upper bound converts directly; an intersection such as Number &
                // Comparable<T> has no override here and returns empty, which triggers the
                // fallback below.
                Optional<SimplifiedType> converted = t.getUpperBound().accept(this, null);
                // If the fallback also finds nothing, for example for an error type, the builder
                // gets no upper bound at all.
                if (!converted.isPresent()) {
                    // the upper bound is an intersection of several types
                    t.getUpperBound()
                            .accept(intersectionTypeConverter, null)
                            .stream()
                            .forEach(builder::addUpperBound);
                } else {
                    builder.addUpperBound(converted.get());
                }
                return Optional.of(builder.build());
            } finally {
                // Removal in finally keeps the set balanced even when conversion throws, so a
                // later, separate visit of the same variable is expanded again instead of being
                // reported as UNKNOWN.
                typeVariablesInProgress.remove(t.asElement());
            }
        }
    }

    @Override
    public Optional<SimplifiedType> visitWildcard(WildcardType t, Void unused) {
        // An unbounded wildcard ? becomes plain UNKNOWN.
        if (t.getExtendsBound() == null && t.getSuperBound() == null) {
            return Optional.of(SimplifiedType.UNKNOWN);
        } else {
            // ? super X fills only the lower bound and ? extends X only the upper bound; the
            // missing side, or a bound that fails to convert, is passed as null.
            SimplifiedType lowerBound =
                    Optional.ofNullable(t.getSuperBound())
                            .flatMap(mirror -> mirror.accept(this, null))
                            .orElse(null);
            SimplifiedType upperBound =
                    Optional.ofNullable(t.getExtendsBound())
                            .flatMap(mirror -> mirror.accept(this, null))
                            .orElse(null);
            return Optional.of(SimplifiedType.unknown(lowerBound, upperBound));
        }
    }
}
