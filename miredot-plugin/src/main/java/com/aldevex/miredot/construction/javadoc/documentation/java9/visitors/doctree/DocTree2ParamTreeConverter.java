/*
 * Visitor that keeps an @param tag only when its name matches the name passed as the visitor
 * argument.
 */
package com.aldevex.miredot.construction.javadoc.documentation.java9.visitors.doctree;

import com.sun.source.doctree.ParamTree;

import java.util.Optional;

public class DocTree2ParamTreeConverter extends DocTreeConverter<ParamTree, String> {

   @Override
   public Optional<ParamTree> visitParam(ParamTree paramTree, String name) {
      // The comparison is exact and case-sensitive, so "@param Id" does not match a parameter
      // called id.
      if (paramTree.getName().getName().contentEquals(name)) {
         return Optional.of(paramTree);
      }
      return Optional.empty();
   }
}
