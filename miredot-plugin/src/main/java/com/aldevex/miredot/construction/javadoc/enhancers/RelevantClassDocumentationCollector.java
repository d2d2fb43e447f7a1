/*
 * Gathers a stream of class documentation into a RelevantClassDocumentation. Grouping is handed to
 * a GroupByPredicateCollector built from three predicates over the project model. The supplier,
 * accumulator and combiner pass straight through to that collector. The finisher then turns each
 * group into a name-keyed map.
 */
package com.aldevex.miredot.construction.javadoc.enhancers;

import com.aldevex.miredot.construction.javadoc.documentation.ClassDocumentation;
import com.aldevex.miredot.construction.javadoc.enhancers.predicates.ContainsInterfaceDocumentation;
import com.aldevex.miredot.construction.javadoc.enhancers.predicates.IsEnumTypeDocumentation;
import com.aldevex.miredot.construction.javadoc.enhancers.predicates.IsUserTypeDocumentation;
import com.aldevex.miredot.model.restprojectmodel.RestProjectModel;
import com.aldevex.miredot.util.GroupByPredicateCollector;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.function.BiConsumer;
import java.util.function.BinaryOperator;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.function.Supplier;
import java.util.stream.Collector;
import java.util.stream.Collectors;

/**
 * The intermediate container maps each predicate to the set of documentations grouped under it,
 * and the result is the three-map holder.
 */
public class RelevantClassDocumentationCollector implements Collector<ClassDocumentation, Map<Predicate<ClassDocumentation>, Set<ClassDocumentation>>, RelevantClassDocumentation> {

   /**
    * The predicates are kept as fields because the finisher reads groups back by these exact
    * instances, the same ones the grouping collector is built with.
    */
   private final ContainsInterfaceDocumentation containsInterfaceDocumentation;
   private final IsUserTypeDocumentation isUserTypeDocumentation;
   private final IsEnumTypeDocumentation isEnumTypeDocumentation;
   private final GroupByPredicateCollector<ClassDocumentation> typeElementGroupByPredicateCollector;

   public RelevantClassDocumentationCollector(RestProjectModel restProjectModel) {
      containsInterfaceDocumentation = new ContainsInterfaceDocumentation(restProjectModel);
      isUserTypeDocumentation = new IsUserTypeDocumentation(restProjectModel);
      isEnumTypeDocumentation = new IsEnumTypeDocumentation(restProjectModel);
      typeElementGroupByPredicateCollector = new GroupByPredicateCollector<>(containsInterfaceDocumentation, isUserTypeDocumentation, isEnumTypeDocumentation);
   }

   @Override
   public Supplier<Map<Predicate<ClassDocumentation>, Set<ClassDocumentation>>> supplier() {
      return typeElementGroupByPredicateCollector.supplier();
   }

   @Override
   public BiConsumer<Map<Predicate<ClassDocumentation>, Set<ClassDocumentation>>, ClassDocumentation> accumulator() {
      return typeElementGroupByPredicateCollector.accumulator();
   }

   @Override
   public BinaryOperator<Map<Predicate<ClassDocumentation>, Set<ClassDocumentation>>> combiner() {
      return typeElementGroupByPredicateCollector.combiner();
   }

   /**
    * Example: if the user type group holds documentations with qualified names a.B and a.C, the
    * second map becomes {a.B -> doc B, a.C -> doc C}. The REST interface group is keyed by binary
    * name instead, and each map is newly built by Collectors.toMap.
    */
   @Override
   public Function<Map<Predicate<ClassDocumentation>, Set<ClassDocumentation>>, RelevantClassDocumentation> finisher() {
      // A predicate that matched nothing has no group, so the empty set makes its map empty rather
      // than null. Collectors.toMap throws IllegalStateException when two documentations in one
      // group share a key.
      return settMap -> new RelevantClassDocumentation(
         settMap.getOrDefault(containsInterfaceDocumentation, new HashSet<>()).stream().collect(Collectors.toMap(ClassDocumentation::getBinaryName, Function.identity())),
         settMap.getOrDefault(isUserTypeDocumentation, new HashSet<>()).stream().collect(Collectors.toMap(ClassDocumentation::getQualifiedName, Function.identity())),
         settMap.getOrDefault(isEnumTypeDocumentation, new HashSet<>()).stream().collect(Collectors.toMap(ClassDocumentation::getQualifiedName, Function.identity())));
   }

   /**
    * Only UNORDERED is declared, since results end up in sets and maps where order plays no part.
    * IDENTITY_FINISH is absent because the finisher produces a different type, so the stream must
    * call it.
    */
   @Override
   public Set<Characteristics> characteristics() {
      return Set.of(Characteristics.UNORDERED);
   }
}
