/*
 * Wraps a single block javadoc tag and serves its name, its owning class and its formatted text.
 * It has the same shape as the inline-tag wrapper, except that it takes a BlockTagTree and hands
 * the whole tag, not only its description, to the formatter.
 */
package com.aldevex.miredot.construction.javadoc.documentation.java9;

import com.aldevex.miredot.construction.javadoc.documentation.ClassDocumentation;
import com.aldevex.miredot.construction.javadoc.documentation.TagDocumentation;
import com.aldevex.miredot.construction.javadoc.documentation.java9.visitors.doctree.FullCommentFormatter;
import com.sun.source.doctree.BlockTagTree;

import java.util.List;

public class Java9TagDocumentation implements TagDocumentation {

   private final BlockTagTree blockTagTree;
   /**
    * Made once in the constructor from the given class documentation and reused by each
    * getCommentParts call.
    */
   private final FullCommentFormatter fullCommentFormatter;
   private final ClassDocumentation classDocumentation;

   public Java9TagDocumentation(BlockTagTree blockTagTree, ClassDocumentation classDocumentation) {
      this.blockTagTree = blockTagTree;
      this.classDocumentation = classDocumentation;
      this.fullCommentFormatter = new FullCommentFormatter(classDocumentation);
   }

   @Override
   public String getTagName() {
      return blockTagTree.getTagName();
   }

   @Override
   public ClassDocumentation getContainingClassDocumentation() {
      return this.classDocumentation;
   }

   @Override
   public List<String> getCommentParts() {
      // The tag dispatches to the formatter's visit method for its own kind; the null argument is
      // unused.
      return blockTagTree.accept(fullCommentFormatter, null);
   }
}
