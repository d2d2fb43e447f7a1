/*
 * Turns a list of doc tree nodes into the list of their toString texts, keeping their order.
 */
package com.aldevex.miredot.construction.javadoc.documentation.java9;

import com.sun.source.doctree.DocTree;

import edu.emory.mathcs.backport.java.util.Collections;

import java.util.List;
import java.util.stream.Collectors;

public class Java9JavadocUtils {

   public static List<String> docTreeStringList(List<? extends DocTree> tree) {
      // A null input gives an empty list instead of a NullPointerException from stream().
      if (tree == null) {
         return Collections.emptyList();
      }
      return tree.stream().map(Object::toString).collect(Collectors.toList());
   }
}
