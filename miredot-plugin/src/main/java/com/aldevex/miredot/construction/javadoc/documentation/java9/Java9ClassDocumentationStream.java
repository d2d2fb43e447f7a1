package com.aldevex.miredot.construction.javadoc.documentation.java9;

import com.aldevex.miredot.construction.javadoc.documentation.ClassDocumentation;
import com.aldevex.miredot.construction.javadoc.documentation.java9.visitors.element.Element2TypeElementConverter;

import java.util.Optional;
import java.util.stream.Stream;

import jdk.javadoc.doclet.DocletEnvironment;

/**
 * This class acts as a mapper applying the {@link DocletEnvironment#getSpecifiedElements()} and mapping those to
 * the new {@link Java9ClassDocumentation} nodes.
 */
public class Java9ClassDocumentationStream {

    /**
     * The stream is lazy and can be consumed once. Specified elements that the converter does not
     * turn into a TypeElement are skipped. Each remaining one gets a new Java9ClassDocumentation.
     */
    public static Stream<ClassDocumentation> from(DocletEnvironment docletEnvironment) {
        Element2TypeElementConverter typeElementFilter = new Element2TypeElementConverter();
        return docletEnvironment.getSpecifiedElements().stream()
                .map(element -> element.accept(typeElementFilter, null))
                .flatMap(Optional::stream)
                .map(element -> new Java9ClassDocumentation(element, docletEnvironment));
    }

}
