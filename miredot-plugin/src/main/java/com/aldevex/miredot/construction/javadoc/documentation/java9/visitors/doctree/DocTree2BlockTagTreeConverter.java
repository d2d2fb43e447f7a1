/*
 * Visitor that picks out the block tags author, deprecated, hidden, see, version and unknown block
 * tags, returning each as its BlockTagTree supertype. Callers apply it to every tag and flatMap
 * the Optionals, so only these kinds pass through. Any other node kind gets the base
 * DocTreeConverter behaviour.
 */
package com.aldevex.miredot.construction.javadoc.documentation.java9.visitors.doctree;

import com.sun.source.doctree.AuthorTree;
import com.sun.source.doctree.BlockTagTree;
import com.sun.source.doctree.DeprecatedTree;
import com.sun.source.doctree.HiddenTree;
import com.sun.source.doctree.SeeTree;
import com.sun.source.doctree.UnknownBlockTagTree;
import com.sun.source.doctree.VersionTree;

import java.util.Optional;

public class DocTree2BlockTagTreeConverter extends DocTreeConverter<BlockTagTree, Void> {

   @Override
   public Optional<BlockTagTree> visitAuthor(AuthorTree authorTree, Void aVoid) {
      // The ofNullable form here and in the methods below turns a null node into an empty result
      // instead of throwing.
      return Optional.ofNullable(authorTree);
   }

   @Override
   public Optional<BlockTagTree> visitDeprecated(DeprecatedTree deprecatedTree, Void aVoid) {
      return Optional.ofNullable(deprecatedTree);
   }

   @Override
   public Optional<BlockTagTree> visitHidden(HiddenTree hiddenTree, Void aVoid) {
      return Optional.ofNullable(hiddenTree);
   }

   @Override
   public Optional<BlockTagTree> visitSee(SeeTree seeTree, Void aVoid) {
      return Optional.ofNullable(seeTree);
   }

   @Override
   public Optional<BlockTagTree> visitUnknownBlockTag(UnknownBlockTagTree unknownBlockTagTree, Void aVoid) {
      return Optional.ofNullable(unknownBlockTagTree);
   }

   @Override
   public Optional<BlockTagTree> visitVersion(VersionTree versionTree, Void aVoid) {
      return Optional.ofNullable(versionTree);
   }
}
