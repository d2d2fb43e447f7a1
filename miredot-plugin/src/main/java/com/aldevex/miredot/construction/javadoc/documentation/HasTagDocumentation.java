/*
 * Gives access to a comment's block tags and parse errors.
 */
package com.aldevex.miredot.construction.javadoc.documentation;

import java.util.List;
import java.util.stream.Collectors;

public interface HasTagDocumentation {

    List<TagDocumentation> getTagDocumentations();

    List<DocumentationError> getDocumentationErrors();

    /**
     * Keeps tags whose name equals the given one exactly, case-sensitively, in their original
     * order.
     */
    default List<TagDocumentation> getTagDocumentations(String tagName) {
        return getTagDocumentations().stream()
                .filter(tag -> tag.getTagName().equals(tagName))
                .collect(Collectors.toList());
    }

}
