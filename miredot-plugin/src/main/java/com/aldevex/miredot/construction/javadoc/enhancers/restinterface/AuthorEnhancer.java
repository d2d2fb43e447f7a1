/*
 * Copies the full comment of every @author tag onto the REST interface as an author, first from
 * the method documentation and then from the class documentation; a tag with no full comment adds
 * nothing.
 */
package com.aldevex.miredot.construction.javadoc.enhancers.restinterface;

import com.aldevex.miredot.construction.javadoc.documentation.HasTagDocumentation;
import com.aldevex.miredot.model.RestInterface;

/**
 * Adds all @author tags on both the rest interface class documentation and the method documentation.
 */
public class AuthorEnhancer implements RestInterfaceEnhancer {

    @Override
    public void enhance(RestInterface restInterface, RestParameterContainerDocumentation documentation) {
        documentation.getMethodDocumentation().ifPresent(methodDocumentation -> addAuthors(methodDocumentation, restInterface));
        documentation.getClassDocumentation().ifPresent(classDocumentation -> addAuthors(classDocumentation, restInterface));
    }

    /**
     * Public so it can run on any tagged documentation; each tag contributes at most one author
     * string, and identical texts from different tags are each passed to addAuthor.
     */
    public void addAuthors(HasTagDocumentation hasTagDocumentation, RestInterface restInterface) {
        hasTagDocumentation.getTagDocumentations("author").stream()
                .flatMap(tag -> tag.getFullComment().stream())
                .forEach(restInterface::addAuthor);
    }
}
