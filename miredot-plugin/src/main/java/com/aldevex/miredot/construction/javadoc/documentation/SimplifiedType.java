package com.aldevex.miredot.construction.javadoc.documentation;

import com.aldevex.miredot.util.Util;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;
import java.lang.reflect.WildcardType;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

/**
 * This class represents a type in a very simplified form: a name, its type parameters and its upper and lower
 * bounds. It can be built from reflection {@link Type} objects via {@link #from(Type)}.
 */
public class SimplifiedType {
    /**
     * Wildcards, type variables and the UNKNOWN constant all share this name, and matches() treats
     * any type with this name as a placeholder that only its bounds can reject.
     */
    public static final String UNKNOWN_TYPE = "UNKNOWN";
    private static final String VOID_TYPE = "VOID";
    private static final String ARRAY_TYPE = "ARRAY";

    /**
     * Instances made by the builder keep the builder's own ArrayList and HashSet, and the getters
     * hand these out directly, so callers must not modify collections read from these shared
     * constants.
     */
    public static final SimplifiedType UNKNOWN = new Builder().name(UNKNOWN_TYPE).build();
    public static final SimplifiedType VOID = new Builder().name(VOID_TYPE).build();
    private static final ThreadLocal<Set<TypeVariable>> typeVariablesInProgress = ThreadLocal.withInitial(HashSet::new);

    private final String name;
    private final List<SimplifiedType> parameters;
    private final Set<SimplifiedType> upperBounds;
    private final Set<SimplifiedType> lowerBounds;

    /**
     * Unlike builder-made instances, this one holds immutable empty collections, so adding through
     * a Builder(SimplifiedType) copy of it throws UnsupportedOperationException.
     */
    public SimplifiedType(String name) {
        this.name = name;
        this.parameters = Collections.emptyList();
        this.upperBounds = Collections.emptySet();
        this.lowerBounds = Collections.emptySet();
    }

    /**
     * Collections are taken by reference with no copy, so further add calls on the same builder
     * after build() also change the built instance.
     */
    private SimplifiedType(Builder builder) {
        this.name = builder.name;
        this.parameters = builder.parameters;
        this.upperBounds = builder.upperBounds;
        this.lowerBounds = builder.lowerBounds;
    }

    /**
     * A null bound is dropped by the builder, so unknown(null, null) equals UNKNOWN.
     */
    public static SimplifiedType unknown(SimplifiedType lowerBound, SimplifiedType upperBound) {
        return new Builder().name(UNKNOWN_TYPE).addUpperBound(upperBound).addLowerBound(lowerBound).build();
    }

    public static SimplifiedType array(SimplifiedType content) {
        return new Builder().name(ARRAY_TYPE).addParameter(content).build();
    }

    /**
     * Example: List<? extends Number> gives name "java.util.List" with one UNKNOWN parameter whose
     * upper bound is java.lang.Number. String[][] gives ARRAY holding ARRAY holding the component
     * type.
     */
    public static SimplifiedType from(Type type) {
        if (type instanceof ParameterizedType) {
            ParameterizedType paramType = (ParameterizedType) type;
            // Only the raw type's canonical name is kept. Any owner type is not recorded.
            Builder builder = new Builder().name(((Class<?>) paramType.getRawType()).getCanonicalName());
            Type[] argTypes = paramType.getActualTypeArguments();
            for (Type argType : argTypes) {
                builder.addParameter(SimplifiedType.from(argType));
            }
            return builder.build();
        } else if (type instanceof WildcardType) {
            Builder typeBuilder = new Builder().name(UNKNOWN_TYPE);
            WildcardType wildcardType = (WildcardType) type;
            // Reflection reports an unbounded '?' with the single upper bound Object, which
            // upperBoundsMatches filters out. So '?' and '? extends Object' behave alike.
            if (wildcardType.getLowerBounds() != null && wildcardType.getLowerBounds().length > 0) {
                for (Type lowerBound : wildcardType.getLowerBounds()) {
                    typeBuilder.addLowerBound(SimplifiedType.from(lowerBound));
                }
            }
            if (wildcardType.getUpperBounds() != null && wildcardType.getUpperBounds().length > 0) {
                for (Type upperBound : wildcardType.getUpperBounds()) {
                    typeBuilder.addUpperBound(SimplifiedType.from(upperBound));
                }
            }
            return typeBuilder.build();
        } else if (type instanceof TypeVariable) {
            // The variable's own name is dropped, so T and U with the same bounds build equal
            // instances.
            Builder typeBuilder = new Builder().name(UNKNOWN_TYPE);
            TypeVariable typeVariable = (TypeVariable) type;
            // A variable met again inside its own bounds is reported as UNKNOWN.
            if (!typeVariablesInProgress.get().add(typeVariable)) {
                return UNKNOWN;
            }
            try {
                if (typeVariable.getBounds() != null && typeVariable.getBounds().length > 0){
                    for (Type upperBound : typeVariable.getBounds()) {
                        typeBuilder.addUpperBound(SimplifiedType.from(upperBound));
                    }
                }
                return typeBuilder.build();
            } finally {
                typeVariablesInProgress.get().remove(typeVariable);
            }
        } else if (type instanceof Class) {
            Class clazz = (Class) type;
            if (clazz.isArray()) {
                return new Builder().name(ARRAY_TYPE).addParameter(SimplifiedType.from(clazz.getComponentType())).build();
            } else if (clazz.equals(void.class)) {
                return VOID;
            }
            return new Builder().name(Util.convertToBoxedType(clazz).getCanonicalName()).build();
        }
        // Anything not handled above ends here, including null and generic array types such as T[]
        // or List<String>[].
        return UNKNOWN;
    }

    public String getName() {
        return name;
    }

    public List<SimplifiedType> getParameters() {
        return parameters;
    }

    public Set<SimplifiedType> getUpperBounds() {
        return upperBounds;
    }

    public Set<SimplifiedType> getLowerBounds() {
        return lowerBounds;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        SimplifiedType that = (SimplifiedType) o;
        return Objects.equals(name, that.name) &&
                Objects.equals(parameters, that.parameters) &&
                Objects.equals(upperBounds, that.upperBounds) &&
                Objects.equals(lowerBounds, that.lowerBounds);
    }

    @Override
    public int hashCode() {
        return Objects.hash(name, parameters, upperBounds, lowerBounds);
    }

    @Override
    public String toString() {
        return "SimplifiedType{" +
                "name='" + name + '\'' +
                ", parameters=" + parameters +
                ", upperBounds=" + upperBounds +
                ", lowerBounds=" + lowerBounds +
                '}';
    }

    /**
     * Matches this type to the given {@link SimplifiedType}. If either type is unknown (e.g. a wildcard or a type
     * variable), the types match as soon as their bounds match. Otherwise the names, the parameters and the bounds
     * all have to match.
     *
     * @param actualArgument the actual type, which needs to match this type
     * @return whether the given {@link SimplifiedType} matches this type
     */
    public boolean matches(SimplifiedType actualArgument) {
        // Example: UNKNOWN without bounds matches java.lang.String, since both sides have no
        // bounds. UNKNOWN bounded by Number does not, because the bound counts are 1 against 0 and
        // the names then differ.
        if ((name.equals(UNKNOWN_TYPE) || actualArgument.getName().equals(UNKNOWN_TYPE))
                && upperBoundsMatches(actualArgument.getUpperBounds())
                && lowerBoundsMatches(actualArgument.getLowerBounds())) {
            //As we don't know much about the types ... we let them pass
            return true;
        }
        boolean nameMatch = Objects.equals(this.name, actualArgument.getName());
        // Parameters are compared by position and their counts must be equal. List<String> never
        // matches Map<String, String>.
        return nameMatch && this.parameters.size() == actualArgument.parameters.size() &&
                IntStream.range(0, this.parameters.size()).allMatch(i ->
                        this.parameters.get(i).matches(actualArgument.parameters.get(i)))
                && upperBoundsMatches(actualArgument.getUpperBounds())
                && lowerBoundsMatches(actualArgument.getLowerBounds());
    }

    /**
     * Matches the actual lower bounds with the expectation. The comparison of {@link #matches(SimplifiedType)} is
     * used here as well.
     *
     * @param lowerBounds the actual lower bounds, which was passed in the {@link SimplifiedType}
     * @return whether every lower bound of this type matches one of the given lower bounds
     */
    private boolean lowerBoundsMatches(Set<SimplifiedType> lowerBounds) {
        // Counts must be equal, and then each own bound needs some matching counterpart. One
        // counterpart may serve several own bounds.
        if (lowerBounds.size() != this.lowerBounds.size()) {
            return false;
        }
        for (SimplifiedType lowerBound : this.lowerBounds) {
            if (lowerBounds.stream().noneMatch(lowerBoundToMatch -> lowerBound.matches(lowerBoundToMatch))) {
                return false;
            }
        }
        return true;
    }

    /**
     * Matches a set of upper bounds to the expectations (i.e. this object). The comparison of {@link #matches(SimplifiedType)}
     * is used here as well.
     *
     * @param upperBounds the actual upper bounds, which was passed in the {@link SimplifiedType}
     * @return whether every upper bound of this type matches one of the given upper bounds
     */
    private boolean upperBoundsMatches(Set<SimplifiedType> upperBounds) {
        // We do not care about Object(s) automatically inserted so we filter it here.
        Set<SimplifiedType> thisUpperboundWithoutObject = this.upperBounds.stream()
                .filter(bound -> !bound.name.equals("java.lang.Object"))
                .collect(Collectors.toSet());
        // Both sides drop Object first, so an implicit Object bound on one side and no bound on
        // the other do not fail on size.
        Set<SimplifiedType> otherUpperboundWithoutObject = upperBounds.stream()
                .filter(bound -> !bound.name.equals("java.lang.Object"))
                .collect(Collectors.toSet());

        if (thisUpperboundWithoutObject.size() != otherUpperboundWithoutObject.size()) {
            return false;
        }
        for (SimplifiedType upperBound : thisUpperboundWithoutObject) {
            if (otherUpperboundWithoutObject.stream().noneMatch(upperBoundToMatch -> upperBound.matches(upperBoundToMatch))) {
                return false;
            }
        }
        return true;
    }

    /**
     * Defaults are fresh mutable collections. The plural setters replace them by reference, and
     * later add calls then write into whatever collection was passed.
     */
    public static final class Builder {
        private String name;
        private List<SimplifiedType> parameters = new ArrayList<>();
        private Set<SimplifiedType> upperBounds = new HashSet<>();
        private Set<SimplifiedType> lowerBounds = new HashSet<>();

        public Builder() {
        }

        /**
         * The copy shares the source's collections, so adding here changes the source as well, or
         * throws when the source came from the public constructor.
         */
        public Builder(SimplifiedType copy) {
            this.name = copy.getName();
            this.parameters = copy.getParameters();
            this.upperBounds = copy.getUpperBounds();
            this.lowerBounds = copy.getLowerBounds();
        }

        public Builder name(String val) {
            name = val;
            return this;
        }

        public Builder parameters(List<SimplifiedType> val) {
            parameters = val;
            return this;
        }

        public Builder upperBounds(Set<SimplifiedType> val) {
            upperBounds = val;
            return this;
        }

        public Builder lowerBounds(Set<SimplifiedType> val) {
            lowerBounds = val;
            return this;
        }

        /**
         * Parameters are not null-checked, unlike bounds, and their order is kept.
         */
        public Builder addParameter(SimplifiedType parameter) {
            parameters.add(parameter);
            return this;
        }

        public Builder addUpperBound(SimplifiedType bound) {
            if (bound != null) {
                upperBounds.add(bound);
            }
            return this;
        }

        public Builder addLowerBound(SimplifiedType bound) {
            if (bound != null) {
                lowerBounds.add(bound);
            }
            return this;
        }

        public SimplifiedType build() {
            return new SimplifiedType(this);
        }
    }
}
