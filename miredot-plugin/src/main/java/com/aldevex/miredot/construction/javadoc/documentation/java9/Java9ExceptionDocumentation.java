package com.aldevex.miredot.construction.javadoc.documentation.java9;

import com.aldevex.miredot.construction.javadoc.documentation.ClassDocumentation;
import com.aldevex.miredot.construction.javadoc.documentation.ExceptionDocumentation;
import com.aldevex.miredot.construction.javadoc.documentation.java9.visitors.doctree.FullCommentFormatter;
import com.sun.source.doctree.ThrowsTree;

import java.util.List;
import java.util.Optional;

/**
 * The implementation of the {@link com.aldevex.miredot.construction.javadoc.documentation.ExceptionDocumentation} for
 * Java9+ documentation support. This documentation info represents everything we have on exceptions that can be thrown,
 * based on the javadoc '@throws' definition.
 */
public class Java9ExceptionDocumentation implements ExceptionDocumentation {

    private final ThrowsTree throwsTree;
    /**
     * This is the class the comment belongs to, used by the formatter to resolve references.
     */
    private final ClassDocumentation classDocumentation;

    /**
     * Default constructor, requires to pass the {@link ThrowsTree} containing the information for this particular
     * exception part. Furthermore, we need to have the containing {@link ClassDocumentation} (most important for the link
     * / references support e.g. '{@link SomeClass}').
     *
     * @param throwsTree             the {@link ThrowsTree} with the data for this exception
     * @param classDocumentation the {@link ClassDocumentation} containing this documentation (mostly the class the method belongs to)
     */
    public Java9ExceptionDocumentation(ThrowsTree throwsTree, ClassDocumentation classDocumentation) {
        this.throwsTree = throwsTree;
        this.classDocumentation = classDocumentation;
    }

    @Override
    public Optional<String> getException() {
        // The name is the text of the tag's reference tree as obtained by toString().
        return Optional.ofNullable(throwsTree.getExceptionName().toString());
    }

    @Override
    public List<String> getCommentParts() {
        // Formatting visits the whole throws tree, with references resolved against the containing
        // class.
        return throwsTree.accept(new FullCommentFormatter(classDocumentation), null);
    }
}
