/*
 * Supplies a default for each visit method of the JDK doc-comment tree visitor, so a subclass
 * overrides only the tree kinds it converts into T. Each default returns an empty Optional and
 * ignores p. The handler for erroneous nodes is the exception: it first writes a warning through
 * the plugin logger naming the source file, then returns empty. No fields are held, so one
 * instance can be reused: a caller passes it to a node's accept method along with an argument of
 * type P.
 */
package com.aldevex.miredot.construction.javadoc.documentation.java9.visitors.doctree;

import com.aldevex.miredot.application.MireDotPlugin;
import com.sun.source.doctree.AttributeTree;
import com.sun.source.doctree.AuthorTree;
import com.sun.source.doctree.CommentTree;
import com.sun.source.doctree.DeprecatedTree;
import com.sun.source.doctree.DocCommentTree;
import com.sun.source.doctree.DocRootTree;
import com.sun.source.doctree.DocTree;
import com.sun.source.doctree.DocTreeVisitor;
import com.sun.source.doctree.EndElementTree;
import com.sun.source.doctree.EntityTree;
import com.sun.source.doctree.ErroneousTree;
import com.sun.source.doctree.HiddenTree;
import com.sun.source.doctree.IdentifierTree;
import com.sun.source.doctree.IndexTree;
import com.sun.source.doctree.InheritDocTree;
import com.sun.source.doctree.LinkTree;
import com.sun.source.doctree.LiteralTree;
import com.sun.source.doctree.ParamTree;
import com.sun.source.doctree.ProvidesTree;
import com.sun.source.doctree.ReferenceTree;
import com.sun.source.doctree.ReturnTree;
import com.sun.source.doctree.SeeTree;
import com.sun.source.doctree.SerialDataTree;
import com.sun.source.doctree.SerialFieldTree;
import com.sun.source.doctree.SerialTree;
import com.sun.source.doctree.SinceTree;
import com.sun.source.doctree.StartElementTree;
import com.sun.source.doctree.TextTree;
import com.sun.source.doctree.ThrowsTree;
import com.sun.source.doctree.UnknownBlockTagTree;
import com.sun.source.doctree.UnknownInlineTagTree;
import com.sun.source.doctree.UsesTree;
import com.sun.source.doctree.ValueTree;
import com.sun.source.doctree.VersionTree;

import java.util.Locale;
import java.util.Optional;


/**
 * Base visitor that picks out one kind of tree. Every visit returns empty unless a subclass
 * overrides it, so unhandled kinds are skipped silently. P is the extra argument passed through
 * accept.
 */
public abstract class DocTreeConverter<T, P> implements DocTreeVisitor<Optional<T>, P> {
   /**
    * Attribute nodes sit inside HTML start tags; as with every default here, an empty result tells
    * the caller that this converter yields nothing for the node.
    */
   @Override
   public Optional<T> visitAttribute(AttributeTree attributeTree, P p) {
      return Optional.empty();
   }

   @Override
   public Optional<T> visitAuthor(AuthorTree authorTree, P p) {
      return Optional.empty();
   }

   @Override
   public Optional<T> visitComment(CommentTree commentTree, P p) {
      return Optional.empty();
   }

   @Override
   public Optional<T> visitDeprecated(DeprecatedTree deprecatedTree, P p) {
      return Optional.empty();
   }

   /**
    * The root of a whole comment is not descended into by default; a converter that wants values
    * from the body must override this and walk the children itself.
    */
   @Override
   public Optional<T> visitDocComment(DocCommentTree docCommentTree, P p) {
      return Optional.empty();
   }

   @Override
   public Optional<T> visitDocRoot(DocRootTree docRootTree, P p) {
      return Optional.empty();
   }

   @Override
   public Optional<T> visitEndElement(EndElementTree endElementTree, P p) {
      return Optional.empty();
   }

   @Override
   public Optional<T> visitEntity(EntityTree entityTree, P p) {
      return Optional.empty();
   }

   @Override
   public Optional<T> visitErroneous(ErroneousTree erroneousTree, P p) {
      // A @summary written as a block tag parses into an erroneous node with this diagnostic code
      // and gets its own message. Both checks call equals on the constant, so a null body or code
      // does not throw.
      if("@summary".equals(erroneousTree.getBody()) && "compiler.err.dc.bad.inline.tag".equals(erroneousTree.getDiagnostic().getCode())) {
         // This branch tells the user to move to the inline form; the file name comes from the
         // diagnostic's source object, the same as in the general branch below.
         MireDotPlugin.getLogger().warn(
            "Warning: MireDot was unable to process the javadoc of file: " +
               erroneousTree.getDiagnostic().getSource().getName() +
               ".\nThe processing failed because the @summary tag is used as a block tag. Starting from jdk 10 this is no longer supported and an inline tag should be used."
         );
      } else {

         // Any other parse error logs the compiler's own message in the JVM's default locale.
         MireDotPlugin.getLogger().warn(
            "Warning: MireDot was unable to process the javadoc of file: " +
               erroneousTree.getDiagnostic().getSource().getName() +
               ".\n" +
               erroneousTree.getDiagnostic().getMessage(Locale.getDefault())
         );
      }
      // An erroneous node never yields a value, only a warning, so conversion carries on past
      // malformed tags.
      return Optional.empty();
   }

   /**
    * Hidden tags produce no value by default, so a subclass that must react to them needs its own
    * override.
    */
   @Override
   public Optional<T> visitHidden(HiddenTree hiddenTree, P p) {
      return Optional.empty();
   }

   @Override
   public Optional<T> visitIdentifier(IdentifierTree identifierTree, P p) {
      return Optional.empty();
   }

   @Override
   public Optional<T> visitIndex(IndexTree indexTree, P p) {
      return Optional.empty();
   }

   @Override
   public Optional<T> visitInheritDoc(InheritDocTree inheritDocTree, P p) {
      return Optional.empty();
   }

   /**
    * The JDK uses this node type for both link and linkplain tags, so one override here covers
    * both forms.
    */
   @Override
   public Optional<T> visitLink(LinkTree linkTree, P p) {
      return Optional.empty();
   }

   @Override
   public Optional<T> visitLiteral(LiteralTree literalTree, P p) {
      return Optional.empty();
   }

   /**
    * The JDK uses this node type for both method parameters and type parameters; an override can
    * use isTypeParameter to tell them apart.
    */
   @Override
   public Optional<T> visitParam(ParamTree paramTree, P p) {
      return Optional.empty();
   }

   @Override
   public Optional<T> visitReference(ReferenceTree referenceTree, P p) {
      return Optional.empty();
   }

   /**
    * A return tag yields nothing unless overridden, even though it is one of the block tags most
    * often converted.
    */
   @Override
   public Optional<T> visitReturn(ReturnTree returnTree, P p) {
      return Optional.empty();
   }

   @Override
   public Optional<T> visitSee(SeeTree seeTree, P p) {
      return Optional.empty();
   }

   @Override
   public Optional<T> visitSerial(SerialTree serialTree, P p) {
      return Optional.empty();
   }

   @Override
   public Optional<T> visitSerialData(SerialDataTree serialDataTree, P p) {
      return Optional.empty();
   }

   @Override
   public Optional<T> visitSerialField(SerialFieldTree serialFieldTree, P p) {
      return Optional.empty();
   }

   @Override
   public Optional<T> visitSince(SinceTree sinceTree, P p) {
      return Optional.empty();
   }

   @Override
   public Optional<T> visitStartElement(StartElementTree startElementTree, P p) {
      return Optional.empty();
   }

   /**
    * Plain text segments also return empty by default, so a converter that handles only inline
    * tags drops any text around them.
    */
   @Override
   public Optional<T> visitText(TextTree textTree, P p) {
      return Optional.empty();
   }

   @Override
   public Optional<T> visitThrows(ThrowsTree throwsTree, P p) {
      return Optional.empty();
   }

   /**
    * Custom block tags that javadoc does not know land here rather than in visitOther, so they
    * need this override to be picked up.
    */
   @Override
   public Optional<T> visitUnknownBlockTag(UnknownBlockTagTree unknownBlockTagTree, P p) {
      return Optional.empty();
   }

   /**
    * Unrecognized inline tags likewise come here, not to visitOther.
    */
   @Override
   public Optional<T> visitUnknownInlineTag(UnknownInlineTagTree unknownInlineTagTree, P p) {
      return Optional.empty();
   }

   @Override
   public Optional<T> visitValue(ValueTree valueTree, P p) {
      return Optional.empty();
   }

   @Override
   public Optional<T> visitVersion(VersionTree versionTree, P p) {
      return Optional.empty();
   }

   /**
    * Tree kinds without a dedicated visit method end up here and are skipped.
    */
   @Override
   public Optional<T> visitOther(DocTree docTree, P p) {
      // On newer JDKs, the visitor interface adds default methods for later tag kinds, such as
      // summary, that forward here, so those kinds also return empty unless a subclass overrides
      // them.
      return Optional.empty();
   }

   /**
    * Provides and uses tags yield nothing either.
    */
   @Override
   public Optional<T> visitProvides(ProvidesTree node, P p) {
      return Optional.empty();
   }

   /**
    * Module uses tags mirror provides tags above and likewise produce no value unless a subclass
    * overrides them.
    */
   @Override
   public Optional<T> visitUses(UsesTree node, P p) {
      return Optional.empty();
   }
}
