package com.aldevex.miredot.construction.javadoc.enhancers.restinterface;

import com.aldevex.miredot.construction.javadoc.cascade.RestParameterContainerCascadeSettings;
import com.aldevex.miredot.construction.javadoc.cascade.RestParameterContainerCascader;
import com.aldevex.miredot.construction.javadoc.documentation.HasFullComment;
import com.aldevex.miredot.construction.javadoc.documentation.HasTagDocumentation;
import com.aldevex.miredot.construction.javadoc.documentation.TagDocumentation;
import com.aldevex.miredot.model.RestInterface;
import com.aldevex.miredot.model.RestParameterContainer;

import java.util.List;
import java.util.Optional;

/**
 * Checks if the rest interface, or any of the parent data is deprecated and documents the deprecation if found in
 * the comment.
 */
public class DeprecatedEnhancer implements RestInterfaceEnhancer {

    @Override
    public void enhance(RestInterface restInterface, RestParameterContainerDocumentation documentation) {
        // The callback runs for each container reached with CASCADE_PARENT_DATA, receiving that
        // container's documentation.
        var cascader = RestParameterContainerCascader.create(restInterface, documentation,
                (restParam, doc) -> {
                    doc.getMethodDocumentation().ifPresent(methodDoc -> checkDeprecation(restParam, methodDoc));
                    // Method documentation is checked first, so its deprecation text is offered
                    // before the class's.
                    doc.getClassDocumentation().ifPresent(classDocumentation -> checkDeprecation(restParam, classDocumentation));
                },
                RestParameterContainerCascadeSettings.CASCADE_PARENT_DATA);
        cascader.cascade();
    }

    public void checkDeprecation(RestParameterContainer restParameterContainer, HasTagDocumentation checkTarget) {
        List<TagDocumentation> tagDocumentations = checkTarget.getTagDocumentations("deprecated");
        if (!tagDocumentations.isEmpty()) {
            // set it to deprecated
            restParameterContainer.setDeprecated(true);
            documentDeprecation(restParameterContainer, tagDocumentations);
        }
    }

    /**
     * The first tag that has a full comment supplies the text; tags without text are skipped, not
     * counted as the first.
     */
    public void documentDeprecation(RestParameterContainer restParameterContainer, List<TagDocumentation> tagDocumentations) {
        tagDocumentations.stream()
                .map(HasFullComment::getFullComment)
                .flatMap(Optional::stream)
                // if multiple, take the first
                .findFirst()
                // if a deprecation comment was found use that (will not overwrite existing deprecation comments)
                .ifPresent(restParameterContainer::setDeprecatedCommentIfEmpty);
    }
}
