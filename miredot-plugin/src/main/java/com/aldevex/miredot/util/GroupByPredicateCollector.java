/*
 * Stream collector that sorts elements into one set per predicate, and an element can go into
 * several sets. The accumulator tests every predicate on each element, the combiner merges partial
 * maps from parallel streams, and the accumulated map is returned unchanged.
 */
package com.aldevex.miredot.util;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.function.BiConsumer;
import java.util.function.BinaryOperator;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.function.Supplier;
import java.util.stream.Collector;

/**
 * Groups all elements of a stream according to a set of predicates.
 * Elements are added to groups of all predicates they match.
 *
 * @param <T> the type of the items in the stream
 */
public class GroupByPredicateCollector<T> implements Collector<T, Map<Predicate<T>, Set<T>>, Map<Predicate<T>, Set<T>>> {
    /**
     * Groups are keyed by these predicate objects themselves.
     */
    private final Predicate<T>[] predicates;

    @SafeVarargs
    public GroupByPredicateCollector(Predicate<T>... predicates) {
        this.predicates = predicates;
    }

    @Override
    public Supplier<Map<Predicate<T>, Set<T>>> supplier() {
        return HashMap::new;
    }

    @Override
    public BiConsumer<Map<Predicate<T>, Set<T>>, T> accumulator() {
        return (map, value) -> Arrays.stream(predicates)
                .forEach(predicate -> {
                    // The group is created before the test, so once any element has been
                    // accumulated every predicate has a set, even an empty one. An empty stream
                    // gives an empty map with no keys.
                    map.computeIfAbsent(predicate, it -> new HashSet<>());

                    if (predicate.test(value)) {
                        // Sets keep one copy of equal elements, so duplicates in the stream
                        // collapse.
                        map.get(predicate).add(value);
                    }
                });
    }

    @Override
    public BinaryOperator<Map<Predicate<T>, Set<T>>> combiner() {
        return (a, b) -> {
            // Each set of b is added into a's set for the same predicate, or put into a when a has
            // none. a is changed and returned.
            b.forEach((predicate, set) -> a.merge(predicate, set, (x, y) -> {
                x.addAll(y);
                return x;
            }));
            return a;
        };
    }

    @Override
    public Function<Map<Predicate<T>, Set<T>>, Map<Predicate<T>, Set<T>>> finisher() {
        return Function.identity();
    }

    @Override
    public Set<Characteristics> characteristics() {
        // IDENTITY_FINISH lets the stream skip the finisher and return the accumulated map
        // directly. UNORDERED states that the grouping does not depend on element order.
        return Set.of(Characteristics.UNORDERED, Characteristics.IDENTITY_FINISH);
    }
}
