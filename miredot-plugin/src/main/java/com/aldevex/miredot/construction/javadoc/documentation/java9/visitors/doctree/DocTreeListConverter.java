/*
 * Supplies a base visitor over javadoc comment trees in which every visit method returns an empty
 * list and ignores its extra parameter. A subclass overrides only the node kinds it wants to
 * render, and every other kind yields nothing. No method here descends into child nodes, so a node
 * whose visit is not overridden drops its whole subtree from the result, not just its own markup.
 * The default lists come from Collections.emptyList and are immutable, so callers gathering
 * results must append them into their own list rather than add to a returned one. Node kinds
 * without an override in this class fall to the DocTreeVisitor interface's own default methods.
 */
package com.aldevex.miredot.construction.javadoc.documentation.java9.visitors.doctree;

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

import java.util.Collections;
import java.util.List;

/**
 * An implementation of the DocTreeVisitor interface that returns a List for each visit.
 * <p>
 * Subclasses will concatenate the lists of each visit to combine the result.
 *
 * @param <T> The type of element within each returned list.
 * @param <P> The type of the additional parameter to each visit.
 */
public abstract class DocTreeListConverter<T, P> implements DocTreeVisitor<List<T>, P> {
    /**
     * Attributes of an HTML start element produce nothing by default, whatever their name or
     * value.
     */
    @Override
    public List<T> visitAttribute(AttributeTree attributeTree, P p) {
        return Collections.emptyList();
    }

    @Override
    public List<T> visitAuthor(AuthorTree authorTree, P p) {
        return Collections.emptyList();
    }

    @Override
    public List<T> visitComment(CommentTree commentTree, P p) {
        return Collections.emptyList();
    }

    @Override
    public List<T> visitDeprecated(DeprecatedTree deprecatedTree, P p) {
        return Collections.emptyList();
    }

    /**
     * Returning empty here means a whole comment renders as nothing unless a subclass overrides
     * this entry point to walk its body.
     */
    @Override
    public List<T> visitDocComment(DocCommentTree docCommentTree, P p) {
        return Collections.emptyList();
    }

    @Override
    public List<T> visitDocRoot(DocRootTree docRootTree, P p) {
        return Collections.emptyList();
    }

    @Override
    public List<T> visitEndElement(EndElementTree endElementTree, P p) {
        return Collections.emptyList();
    }

    @Override
    public List<T> visitEntity(EntityTree entityTree, P p) {
        return Collections.emptyList();
    }

    /**
     * Malformed comment text is dropped silently by default instead of raising an error.
     */
    @Override
    public List<T> visitErroneous(ErroneousTree erroneousTree, P p) {
        return Collections.emptyList();
    }

    @Override
    public List<T> visitHidden(HiddenTree hiddenTree, P p) {
        return Collections.emptyList();
    }

    @Override
    public List<T> visitIdentifier(IdentifierTree identifierTree, P p) {
        return Collections.emptyList();
    }

    @Override
    public List<T> visitIndex(IndexTree indexTree, P p) {
        return Collections.emptyList();
    }

    @Override
    public List<T> visitInheritDoc(InheritDocTree inheritDocTree, P p) {
        return Collections.emptyList();
    }

    /**
     * Inline links contribute neither their label nor their target until a subclass renders them.
     */
    @Override
    public List<T> visitLink(LinkTree linkTree, P p) {
        return Collections.emptyList();
    }

    @Override
    public List<T> visitLiteral(LiteralTree literalTree, P p) {
        return Collections.emptyList();
    }

    @Override
    public List<T> visitParam(ParamTree paramTree, P p) {
        return Collections.emptyList();
    }

    /**
     * A subclass that renders link or see tags by visiting their reference gets nothing for the
     * target unless it also overrides this method.
     */
    @Override
    public List<T> visitReference(ReferenceTree referenceTree, P p) {
        return Collections.emptyList();
    }

    /**
     * Block tags such as return, param and throws are empty by default too, so none of their
     * description text survives without an override.
     */
    @Override
    public List<T> visitReturn(ReturnTree returnTree, P p) {
        return Collections.emptyList();
    }

    @Override
    public List<T> visitSee(SeeTree seeTree, P p) {
        return Collections.emptyList();
    }

    @Override
    public List<T> visitSerial(SerialTree serialTree, P p) {
        return Collections.emptyList();
    }

    @Override
    public List<T> visitSerialData(SerialDataTree serialDataTree, P p) {
        return Collections.emptyList();
    }

    @Override
    public List<T> visitSerialField(SerialFieldTree serialFieldTree, P p) {
        return Collections.emptyList();
    }

    @Override
    public List<T> visitSince(SinceTree sinceTree, P p) {
        return Collections.emptyList();
    }

    @Override
    public List<T> visitStartElement(StartElementTree startElementTree, P p) {
        return Collections.emptyList();
    }

    /**
     * Plain text gets the same empty default, so a subclass that overrides nothing else outputs no
     * prose at all.
     */
    @Override
    public List<T> visitText(TextTree textTree, P p) {
        return Collections.emptyList();
    }

    @Override
    public List<T> visitThrows(ThrowsTree throwsTree, P p) {
        return Collections.emptyList();
    }

    @Override
    public List<T> visitUnknownBlockTag(UnknownBlockTagTree unknownBlockTagTree, P p) {
        return Collections.emptyList();
    }

    @Override
    public List<T> visitUnknownInlineTag(UnknownInlineTagTree unknownInlineTagTree, P p) {
        return Collections.emptyList();
    }

    @Override
    public List<T> visitValue(ValueTree valueTree, P p) {
        return Collections.emptyList();
    }

    @Override
    public List<T> visitVersion(VersionTree versionTree, P p) {
        return Collections.emptyList();
    }

    /**
     * Catch-all for node kinds without a dedicated method; the result is again an empty list.
     */
    @Override
    public List<T> visitOther(DocTree docTree, P p) {
        return Collections.emptyList();
    }

    /**
     * Module provides and uses tags both render as nothing by default, like every other kind in
     * this class.
     */
    @Override
    public List<T> visitProvides(ProvidesTree node, P p) {
        return Collections.emptyList();
    }

    @Override
    public List<T> visitUses(UsesTree node, P p) {
        return Collections.emptyList();
    }
}
