package com.aldevex.miredot.construction.javadoc.documentation.java9;

import com.aldevex.miredot.construction.javadoc.documentation.ClassDocumentation;
import com.aldevex.miredot.construction.javadoc.documentation.DocumentationError;
import com.aldevex.miredot.construction.javadoc.documentation.HasFullComment;
import com.aldevex.miredot.construction.javadoc.documentation.HasTagDocumentation;
import com.aldevex.miredot.construction.javadoc.documentation.TagDocumentation;
import com.aldevex.miredot.construction.javadoc.documentation.java9.visitors.doctree.DocTree2BlockTagTreeConverter;
import com.aldevex.miredot.construction.javadoc.documentation.java9.visitors.doctree.DocTree2ErroneousTagTreeConverter;
import com.aldevex.miredot.construction.javadoc.documentation.java9.visitors.doctree.DocTree2InlineTagTreeConverter;
import com.aldevex.miredot.construction.javadoc.documentation.java9.visitors.doctree.FullCommentFormatter;
import com.sun.source.doctree.DocCommentTree;
import com.sun.source.util.DocTrees;

import edu.emory.mathcs.backport.java.util.Collections;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import jdk.javadoc.doclet.DocletEnvironment;

/**
 * Abstract implementation for a documentation container - meaning a holder for a '/**' comment block.
 * As soon as this container implements the {@link HasTagDocumentation} it allows access to its tags
 * (inline and non-inline)
 */
public abstract class DocumentationContainer<T extends javax.lang.model.element.Element>
        implements HasTagDocumentation, HasFullComment {

    // Accessible to subclasses
    protected final T element;
    /**
     * This is null when the element has no doc comment. Every accessor checks it before use.
     */
    protected final DocCommentTree docCommentTree;
    protected final DocTrees docTrees;
    protected final DocletEnvironment docletEnvironment;
    private final DocTree2BlockTagTreeConverter docTree2BlockTagTreeConverter =
            new DocTree2BlockTagTreeConverter();
    private DocTree2InlineTagTreeConverter docTree2InlineTagTreeConverter =
            new DocTree2InlineTagTreeConverter();
    private DocTree2ErroneousTagTreeConverter docTree2ErroneousTagTreeConverter =
            new DocTree2ErroneousTagTreeConverter();

    /**
     * Constructor for the abstract part of the {@link DocumentationContainer}. Subclasses
     * need to pass the {@link javax.lang.model.element.Element} which represents the Java code part
     * where this documentation is anchored in. From this element we will request the appropriate doc-tree
     * representation.
     * Some containers may also have a relation to a containing type (e.g. Methods are contained in a
     * class). Subclasses tell which class this is via {@link #getContainingClassDocumentation()}.
     *
     * @param element           the {@link javax.lang.model.element.Element} for which you want to access the doc-comment
     * @param docletEnvironment the {@link DocletEnvironment} object that allows us to e.g. browse java code objects
     */
    public DocumentationContainer(T element, DocletEnvironment docletEnvironment) {
        this.element = element;
        this.docletEnvironment = docletEnvironment;
        this.docTrees = docletEnvironment.getDocTrees();
        // This runs before subclass fields such as containingClass are assigned, so
        // getContainingClassDocumentation() must not be called from this constructor.
        this.docCommentTree = docTrees.getDocCommentTree(element);
    }

    @Override
    public List<String> getCommentParts() {
        // this check is needed as the getDocCommentTree might return null
        if (docCommentTree == null) {
            // An empty list, rather than null, lets callers iterate without a check.
            return Collections.emptyList();
        }
        // The formatter is bound to the containing class so that references such as '{@link
        // SomeClass}' resolve against it.
        return new FullCommentFormatter(getContainingClassDocumentation()).docTree2StringList(docCommentTree.getFullBody());
    }

    /**
     * Allows the {@link DocumentationContainer} to tell which class this is. A {@link com.aldevex.miredot.construction.javadoc.documentation.ClassDocumentation}
     * could simply return `this` a {@link com.aldevex.miredot.construction.javadoc.documentation.MethodDocumentation} or
     * {@link com.aldevex.miredot.construction.javadoc.documentation.FieldDocumentation} will return their parent
     * {@link com.aldevex.miredot.construction.javadoc.documentation.ClassDocumentation}.
     *
     * @return the according {@link com.aldevex.miredot.construction.javadoc.documentation.ClassDocumentation}
     */
    abstract ClassDocumentation getContainingClassDocumentation();

    @Override
    public List<TagDocumentation> getTagDocumentations() {
        if (docCommentTree != null) {
            // Block tags come first, then inline tags found directly in the main body. Inline tags
            // inside block-tag descriptions are not collected here. Each converter returns a
            // collection per tree, so trees of another kind contribute nothing.
            ArrayList<TagDocumentation> tagDocumentations = new ArrayList<>();
            tagDocumentations.addAll(docCommentTree.getBlockTags().stream()
                    .flatMap(tag -> tag.accept(docTree2BlockTagTreeConverter, null).stream())
                    .map(tag -> new Java9TagDocumentation(tag, getContainingClassDocumentation()))
                    .collect(Collectors.toList()));
            tagDocumentations.addAll(docCommentTree.getFullBody().stream()
                            .flatMap(tag -> tag.accept(docTree2InlineTagTreeConverter, null).stream())
                            .map(tag -> new Java9InlineTagDocumentation(tag, getContainingClassDocumentation()))
                            .collect(Collectors.toList()));
            return tagDocumentations;
        }
        // This list is immutable, whereas the branch above returns a mutable ArrayList.
        return List.of();
    }

    @Override
    public List<DocumentationError> getDocumentationErrors() {
        if (docCommentTree != null) {
            // Erroneous tags are looked for only among the block tags, not in the main body.
            return docCommentTree.getBlockTags().stream()
                    .flatMap(tag -> tag.accept(docTree2ErroneousTagTreeConverter, null).stream())
                    .map(tag -> new DocumentationError(tag, getContainingClassDocumentation()))
                    .collect(Collectors.toList());
        }
        return List.of();
    }
}
