/*
 * Renders a javadoc comment tree into a flat list of HTML fragments and rewrites references to
 * methods into anchors that point at the matching documented REST operation. Rendering starts at
 * docTree2StringList or visitDocComment, which send each node back through this visitor and
 * flatten the per-node lists in order. Text and HTML elements are copied through, code and literal
 * bodies are escaped, and tags left to the base class vanish. Link labels travel as the visitor
 * parameter into visitReference, while every other path passes null. Reference resolution reads
 * the project class set and model through static MireDotPlugin accessors, so results depend on
 * what those hold when the formatter runs.
 */
package com.aldevex.miredot.construction.javadoc.documentation.java9.visitors.doctree;

import com.aldevex.miredot.application.MireDotPlugin;
import com.aldevex.miredot.construction.javadoc.documentation.ClassDocumentation;
import com.aldevex.miredot.construction.javadoc.documentation.ReferenceSignature;
import com.aldevex.miredot.model.RestInterface;
import com.sun.source.doctree.AttributeTree;
import com.sun.source.doctree.AuthorTree;
import com.sun.source.doctree.CommentTree;
import com.sun.source.doctree.DeprecatedTree;
import com.sun.source.doctree.DocCommentTree;
import com.sun.source.doctree.DocRootTree;
import com.sun.source.doctree.DocTree;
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
import com.sun.source.doctree.SummaryTree;
import com.sun.source.doctree.TextTree;
import com.sun.source.doctree.ThrowsTree;
import com.sun.source.doctree.UnknownBlockTagTree;
import com.sun.source.doctree.UnknownInlineTagTree;
import com.sun.source.doctree.UsesTree;
import com.sun.source.doctree.ValueTree;
import com.sun.source.doctree.VersionTree;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;
import java.util.Optional;
import java.util.stream.Collectors;

import org.apache.commons.lang.StringEscapeUtils;

/**
 * Visitor for each DocTree element, that is able to convert each nested element into a list of strings.
 * <p>
 * The main goal of the conversion is to create links to the different methods. References to methods
 * are replaced by a hyperlink to the matching RestInterface, when one is found.
 */
public class FullCommentFormatter extends DocTreeListConverter<String, List<String>> {
    /**
     * Supplies the default class for method references written without a class part; may be null,
     * in which case such references keep an empty class.
     */
    private ClassDocumentation classDocumentation;

    public FullCommentFormatter(ClassDocumentation classDocumentation) {
        this.classDocumentation = classDocumentation;
    }

    /**
     * Shorthand method to map each DocTree into a list of strings and flatten the result back to a list
     *
     * @param docTrees DocTree list
     * @return List of Strings
     */
    public List<String> docTree2StringList(List<? extends DocTree> docTrees) {
        // Passes null as the visitor parameter, so references reached this way have no label and
        // fall back to the operation text. The per-node lists are concatenated in source order
        // with nothing inserted between them.
        return docTrees.stream().flatMap(doctree -> doctree.accept(this, null).stream()).collect(Collectors.toList());
    }

    /**
     * Attributes and the other kinds delegated to super return an empty list, so those tags and
     * their contents are left out of the rendering.
     */
    @Override
    public List<String> visitAttribute(AttributeTree attributeTree, List<String> strings) {
        return super.visitAttribute(attributeTree, strings);
    }

    /**
     * Only the author name is emitted, without any label for the tag.
     */
    @Override
    public List<String> visitAuthor(AuthorTree authorTree, List<String> strings) {
        return docTree2StringList(authorTree.getName());
    }

    /**
     * HTML comment bodies go out unchanged and unescaped.
     */
    @Override
    public List<String> visitComment(CommentTree commentTree, List<String> strings) {
        return Arrays.asList(commentTree.getBody());
    }

    @Override
    public List<String> visitDeprecated(DeprecatedTree deprecatedTree, List<String> strings) {
        return docTree2StringList(deprecatedTree.getBody());
    }

    @Override
    public List<String> visitDocComment(DocCommentTree docCommentTree, List<String> strings) {
        // getFullBody stops before the block tags, so param, return, throws and similar tags in
        // the comment are not rendered through this entry point.
        return docTree2StringList(docCommentTree.getFullBody());
    }

    @Override
    public List<String> visitDocRoot(DocRootTree docRootTree, List<String> strings) {
        return super.visitDocRoot(docRootTree, strings);
    }

    /**
     * Closing tags, entities and opening tags are copied through as the node's own string form, so
     * inline HTML survives as markup.
     */
    @Override
    public List<String> visitEndElement(EndElementTree endElementTree, List<String> strings) {
        return Arrays.asList(endElementTree.toString());
    }

    @Override
    public List<String> visitEntity(EntityTree entityTree, List<String> strings) {
        return Arrays.asList(entityTree.toString());
    }

    @Override
    public List<String> visitErroneous(ErroneousTree erroneousTree, List<String> strings) {
        return super.visitErroneous(erroneousTree, strings);
    }

    @Override
    public List<String> visitHidden(HiddenTree hiddenTree, List<String> strings) {
        return super.visitHidden(hiddenTree, strings);
    }

    @Override
    public List<String> visitIdentifier(IdentifierTree identifierTree, List<String> strings) {
        return super.visitIdentifier(identifierTree, strings);
    }

    @Override
    public List<String> visitIndex(IndexTree indexTree, List<String> strings) {
        return super.visitIndex(indexTree, strings);
    }

    /**
     * Inherited documentation is not pulled in; the tag simply renders as nothing.
     */
    @Override
    public List<String> visitInheritDoc(InheritDocTree inheritDocTree, List<String> strings) {
        return super.visitInheritDoc(inheritDocTree, strings);
    }

    @Override
    public List<String> visitLink(LinkTree linkTree, List<String> strings) {
        List<String> result = new ArrayList<>();
        // Plain link tags are set in code style and linkplain ones are not; the same contains
        // check guards the closing tag, so the pair always matches.
        if (!linkTree.getTagName().contains("linkplain")) {
            result.add("<code>");
        }
        // The label is rendered first and passed as the parameter so visitReference can use it as
        // anchor text; if the reference resolves to no operation, the label is discarded and the
        // raw signature is shown.
        result.addAll(linkTree.getReference().accept(this, docTree2StringList(linkTree.getLabel())));
        if (!linkTree.getTagName().contains("linkplain")) {
            result.add("</code>");
        }
        return result;
    }

    /**
     * Each part of the see tag is visited with a null label, so a resolved method shows as its
     * HTTP operation and URL.
     */
    @Override
    public List<String> visitSee(SeeTree seeTree, List<String> strings) {
        return docTree2StringList(seeTree.getReference());
    }

    @Override
    public List<String> visitLiteral(LiteralTree literalTree, List<String> strings) {
        // Every body fragment is escaped, so a body such as a<b becomes a&lt;b and angle brackets
        // inside code never reach the page as tags.
        List<String> result = new ArrayList<>();
        // Only the code tag adds code markup; a literal tag emits the escaped body alone.
        if (literalTree.getTagName().equals("code")) {
            result.add("<code>");
        }

        // the literal body is HTML-escaped
        literalTree.getBody().accept(this, null).stream()
                .map(StringEscapeUtils::escapeHtml)
                .forEach(result::add);

        if (literalTree.getTagName().equals("code")) {
            result.add("</code>");
        }
        return result;
    }

    @Override
    public List<String> visitParam(ParamTree paramTree, List<String> strings) {
        return super.visitParam(paramTree, strings);
    }

    @Override
    public List<String> visitReference(ReferenceTree referenceTree, List<String> label) {
        ReferenceSignature referenceSignature = ReferenceSignature.fromReferenceTree(referenceTree);

        // Only references that name a method are linked; a reference with no method name falls
        // straight through to its signature text.
        if (referenceSignature.getMethodName() != null) {
            List<String> javadocKeyGroup = new ArrayList<>();
            String fqnClass = referenceSignature.getFqnClass();

            // the class of the method was empty, we need to use the current class as default
            if (fqnClass.equals("")) {
                // With no class documentation the class part stays empty, the qualification step
                // below is skipped, and the key starts with the method part alone.
                if (classDocumentation != null) {
                    fqnClass = classDocumentation.getQualifiedName();
                }
            }

            // the class of the method was not a fully qualified class name, we need to qualify it by searching all classes found
            if (!fqnClass.isEmpty() && !fqnClass.contains(".")) {
                String finalFqnClass = fqnClass;
                // This takes the first project class whose simple name equals the unqualified name, so
                // the iteration order of the set decides when several classes match. With no match
                // the name stays unqualified.
                Optional<Class> first = MireDotPlugin.getProjectClassSet().getClassesToProcess().stream()
                        .filter(clazz -> clazz.getSimpleName().equals(finalFqnClass))
                        .findFirst();
                if (first.isPresent()) {
                    fqnClass = first.get().getName();
                }

            }

            //First element is the class and method name
            javadocKeyGroup.add(fqnClass + referenceSignature.getMethodName());
            javadocKeyGroup.addAll(referenceSignature.getParameters());

            //try to resolve with a signature key
            List<RestInterface> options = new ArrayList<>();
            // The key is the group's parts joined with no separator, so a class-and-method part
            // followed by two parameter parts gives one string of those three in order.
            String key = javadocKeyGroup.stream().collect(Collectors.joining());
            RestInterface match = MireDotPlugin.getModel().getInterface(key);
            if (match != null) {
                options.add(match);
            }

            // Candidates are gathered in priority order: the exact key match, then matches on the
            // key group, then subresource matches on the same key.
            options.addAll(MireDotPlugin.getModel().getInterfacesMatchingJavadocKeyGroup(javadocKeyGroup));
            options.addAll(MireDotPlugin.getModel().getInterfacesBySubresourceKey(key));

            if (options.size() > 0) {
                // Null entries are skipped, so a list holding only nulls falls through to the
                // plain signature like an empty one.
                Optional<RestInterface> first = options.stream().filter(Objects::nonNull).findFirst();
                if (first.isPresent()) {
                    RestInterface linked = first.get();

                    List<String> result = new ArrayList<>();

                    // The anchor targets the operation's hash within the same page.
                    result.add("<a href=\"#" + linked.getHash() + "\" target=\"_self\">");
                    // A non-empty rendered label becomes the anchor text; a null or empty one, as
                    // from a see tag or a bare link, is replaced by the HTTP operation, a space
                    // and the URL.
                    if (label != null && label.size() > 0) {
                        result.addAll(label);
                    } else {
                        result.add(linked.getHttpOperation() + " " + linked.getUrl());
                    }
                    // The closing tag carries a trailing space that separates the anchor from the
                    // text after it.
                    result.add("</a> ");
                    return result;
                }

            }

        }

        // Unresolved references render as their signature as written, unescaped and without any
        // anchor.
        return Arrays.asList(referenceTree.getSignature());
    }

    @Override
    public List<String> visitReturn(ReturnTree returnTree, List<String> strings) {
        return super.visitReturn(returnTree, strings);
    }

    @Override
    public List<String> visitSerial(SerialTree serialTree, List<String> strings) {
        return super.visitSerial(serialTree, strings);
    }

    @Override
    public List<String> visitSerialData(SerialDataTree serialDataTree, List<String> strings) {
        return super.visitSerialData(serialDataTree, strings);
    }

    @Override
    public List<String> visitSerialField(SerialFieldTree serialFieldTree, List<String> strings) {
        return super.visitSerialField(serialFieldTree, strings);
    }

    @Override
    public List<String> visitSince(SinceTree sinceTree, List<String> strings) {
        return super.visitSince(sinceTree, strings);
    }

    @Override
    public List<String> visitStartElement(StartElementTree startElementTree, List<String> strings) {
        return Arrays.asList(startElementTree.toString());
    }

    /**
     * Text bodies are emitted unescaped, unlike literal bodies, so HTML written directly in the
     * comment text stays markup.
     */
    @Override
    public List<String> visitText(TextTree textTree, List<String> strings) {
        return Arrays.asList(textTree.getBody());
    }

    /**
     * Only the description is rendered; the name of the thrown type is left out.
     */
    @Override
    public List<String> visitThrows(ThrowsTree throwsTree, List<String> strings) {
        return docTree2StringList(throwsTree.getDescription());
    }

    /**
     * Unknown block and inline tags render only their content and drop the tag name.
     */
    @Override
    public List<String> visitUnknownBlockTag(UnknownBlockTagTree unknownBlockTagTree, List<String> strings) {
        return docTree2StringList(unknownBlockTagTree.getContent());
    }

    @Override
    public List<String> visitUnknownInlineTag(UnknownInlineTagTree unknownInlineTagTree, List<String> strings) {
        return docTree2StringList(unknownInlineTagTree.getContent());
    }

    @Override
    public List<String> visitValue(ValueTree valueTree, List<String> strings) {
        return super.visitValue(valueTree, strings);
    }

    @Override
    public List<String> visitVersion(VersionTree versionTree, List<String> strings) {
        return super.visitVersion(versionTree, strings);
    }

    @Override
    public List<String> visitOther(DocTree docTree, List<String> strings) {
        return super.visitOther(docTree, strings);
    }

    @Override
    public List<String> visitProvides(ProvidesTree node, List<String> strings) {
        return super.visitProvides(node, strings);
    }

    @Override
    public List<String> visitUses(UsesTree node, List<String> strings) {
        return super.visitUses(node, strings);
    }

    /**
     * A summary tag renders as its summary content, inline with the surrounding text.
     */
    @Override
    public List<String> visitSummary(SummaryTree node, List<String> strings) {
        return docTree2StringList(node.getSummary());
    }
}
