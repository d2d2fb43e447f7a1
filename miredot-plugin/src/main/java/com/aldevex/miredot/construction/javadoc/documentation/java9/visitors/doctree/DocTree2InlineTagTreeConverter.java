/*
 * Visitor that picks out summary tags and unknown inline tags as InlineTagTree; other kinds get
 * the base converter's result.
 */
package com.aldevex.miredot.construction.javadoc.documentation.java9.visitors.doctree;

import com.sun.source.doctree.InlineTagTree;
import com.sun.source.doctree.SummaryTree;
import com.sun.source.doctree.UnknownInlineTagTree;

import java.util.Optional;

public class DocTree2InlineTagTreeConverter extends DocTreeConverter<InlineTagTree, Void> {

   @Override
   public Optional<InlineTagTree> visitSummary(SummaryTree summaryTree, Void aVoid) {
      return Optional.of(summaryTree);
   }

   @Override
   public Optional<InlineTagTree> visitUnknownInlineTag(UnknownInlineTagTree unknownInlineTagTree, Void aVoid) {
      // Unknown inline tags are kept too, so custom inline tags are not lost.
      return Optional.of(unknownInlineTagTree);
   }
}
