package com.aldevex.miredot.construction.javadoc.documentation.java9;

import com.sun.source.doctree.DocCommentTree;
import com.sun.source.util.DocTrees;

import java.util.function.BiPredicate;

import javax.lang.model.element.Element;

public class JavadocPredicates {

   /**
    * Elements are 'non empty' when they have a doc comment with a body, a first sentence or block tags.
    */
   public static final BiPredicate<Element, DocTrees> NON_EMPTY_DOCTREE =
         (element, doctrees) -> {
            // An element with no doc comment at all is empty.
            DocCommentTree docCommentTree = doctrees.getDocCommentTree(element);
            if (docCommentTree != null) {
               // Any one part holding at least one node is enough. The checks overlap, so their
               // order only changes how early this stops.
               return !docCommentTree.getFullBody().isEmpty() ||
                     !docCommentTree.getBlockTags().isEmpty() ||
                     !docCommentTree.getFirstSentence().isEmpty() ||
                     !docCommentTree.getBody().isEmpty();
            }
            return false;
         };
}
