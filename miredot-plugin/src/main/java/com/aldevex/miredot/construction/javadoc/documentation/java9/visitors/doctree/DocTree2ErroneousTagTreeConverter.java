/*
 * Visitor that returns the node itself when it is an erroneous doc tree.
 */
package com.aldevex.miredot.construction.javadoc.documentation.java9.visitors.doctree;

import com.sun.source.doctree.ErroneousTree;

import java.util.Optional;

/**
 * Converter to an erroneous tree.
 */
public class DocTree2ErroneousTagTreeConverter extends DocTreeConverter<ErroneousTree, Void> {

   @Override
   public Optional<ErroneousTree> visitErroneous(ErroneousTree erroneousTree, Void aVoid) {
      // Optional.of throws if the visited node is null.
      return Optional.of(erroneousTree);
   }
}
