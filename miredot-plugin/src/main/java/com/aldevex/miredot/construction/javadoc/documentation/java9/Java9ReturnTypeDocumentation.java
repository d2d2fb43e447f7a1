/*
 * Holds the @return tag chosen for a method, possibly none, and formats its description into text
 * parts against the containing class.
 */
package com.aldevex.miredot.construction.javadoc.documentation.java9;

import com.aldevex.miredot.construction.javadoc.documentation.ClassDocumentation;
import com.aldevex.miredot.construction.javadoc.documentation.ReturnTypeDocumentation;
import com.aldevex.miredot.construction.javadoc.documentation.java9.visitors.doctree.FullCommentFormatter;
import com.sun.source.doctree.ReturnTree;

import java.util.Collections;
import java.util.List;
import java.util.Optional;

public class Java9ReturnTypeDocumentation implements ReturnTypeDocumentation {

   private final ReturnTree returnTree;
   private final ClassDocumentation containingClass;

   public Java9ReturnTypeDocumentation(Optional<ReturnTree> returnTree, ClassDocumentation containingClass) {
      // The Optional is reduced to null at construction, so the null check below covers the
      // missing-tag case.
      this.returnTree = returnTree.orElse(null);
      this.containingClass = containingClass;
   }

   @Override
   public List<String> getCommentParts() {
      // Without a @return tag the result is an empty list.
      if (returnTree == null) {
         return Collections.emptyList();
      }
      return new FullCommentFormatter(containingClass).docTree2StringList(returnTree.getDescription());
   }
}
