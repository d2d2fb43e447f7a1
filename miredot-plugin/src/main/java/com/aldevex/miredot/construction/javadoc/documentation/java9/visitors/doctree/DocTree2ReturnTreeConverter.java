/*
 * Visitor that yields the node only when it is an @return tag.
 */
package com.aldevex.miredot.construction.javadoc.documentation.java9.visitors.doctree;

import com.sun.source.doctree.ReturnTree;

import java.util.Optional;

/**
 * Get the return tree.
 */
public class DocTree2ReturnTreeConverter extends DocTreeConverter<ReturnTree, Void> {

   @Override
   public Optional<ReturnTree> visitReturn(ReturnTree returnTree, Void aVoid) {
      // Optional.of throws if the visited node is null.
      return Optional.of(returnTree);
   }
}
