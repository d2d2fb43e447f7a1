/*
 * Wraps a single inline javadoc tag and serves its name, its owning class and its formatted text.
 * The text comes from running a FullCommentFormatter over the tag tree. The formatter is built
 * once per wrapper from the same class documentation that getContainingClassDocumentation returns.
 */
package com.aldevex.miredot.construction.javadoc.documentation.java9;

import com.aldevex.miredot.construction.javadoc.documentation.ClassDocumentation;
import com.aldevex.miredot.construction.javadoc.documentation.TagDocumentation;
import com.aldevex.miredot.construction.javadoc.documentation.java9.visitors.doctree.FullCommentFormatter;
import com.sun.source.doctree.InlineTagTree;

import java.util.List;

public class Java9InlineTagDocumentation implements TagDocumentation {

   private final InlineTagTree inlineTagTree;
   private final FullCommentFormatter fullCommentFormatter;
   private final ClassDocumentation classDocumentation;

   public Java9InlineTagDocumentation(InlineTagTree inlineTagTree, ClassDocumentation classDocumentation) {
      this.inlineTagTree = inlineTagTree;
      this.classDocumentation = classDocumentation;
      // Built here so that every getCommentParts call reuses one formatter bound to the same
      // containing class.
      this.fullCommentFormatter = new FullCommentFormatter(classDocumentation);
   }

   @Override
   public String getTagName() {
      return inlineTagTree.getTagName();
   }

   @Override
   public ClassDocumentation getContainingClassDocumentation() {
      return this.classDocumentation;
   }

   @Override
   public List<String> getCommentParts() {
      // The tag tree dispatches to the formatter's visit method for its own kind, which returns
      // the list of text parts; the second argument is unused and passed as null.
      return inlineTagTree.accept(fullCommentFormatter, null);
   }
}
