/*
 * Visitor that yields the node only when it is an @throws tag; any other tag kind gets the base
 * converter's result.
 */
package com.aldevex.miredot.construction.javadoc.documentation.java9.visitors.doctree;

import com.sun.source.doctree.ThrowsTree;

import java.util.Optional;

/**
 * Convert to a throws tree.
 */
public class DocTree2ThrowsTreeConverter extends DocTreeConverter<ThrowsTree, Void> {

   @Override
   public Optional<ThrowsTree> visitThrows(ThrowsTree throwsTree, Void aVoid) {
      return Optional.of(throwsTree);
   }
}
