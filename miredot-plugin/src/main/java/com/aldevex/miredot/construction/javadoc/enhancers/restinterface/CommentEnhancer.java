/*
 * Builds a REST interface's comment from its method documentation only: a non-empty full comment
 * becomes the comment, then any @see tags are appended as an HTML list. Class documentation is
 * never read, and nothing changes when method documentation is absent.
 */
package com.aldevex.miredot.construction.javadoc.enhancers.restinterface;

import com.aldevex.miredot.construction.javadoc.documentation.HasFullComment;
import com.aldevex.miredot.construction.javadoc.documentation.MethodDocumentation;
import com.aldevex.miredot.model.RestInterface;
import com.aldevex.miredot.util.StringUtils;

import java.util.Objects;
import java.util.Optional;
import java.util.stream.Collectors;

/**
 * Adds the comment and @see tag information.
 */
public class CommentEnhancer implements RestInterfaceEnhancer {

    @Override
    public void enhance(RestInterface restInterface, RestParameterContainerDocumentation documentation) {
        documentation.getMethodDocumentation().ifPresent(methodDocumentation -> {
            methodDocumentation.getFullComment()
                    .filter(StringUtils::isNotEmpty)
                    .ifPresent(restInterface::setComment);

            // Runs even when the method comment was empty, so the See Also block may be appended
            // to a comment another enhancer set earlier, or stand alone.
            addSeeTags(restInterface, methodDocumentation);
        });
    }

    private void addSeeTags(RestInterface restInterface, MethodDocumentation methodDocumentation) {
        // Tags without a full comment are dropped; two tags with texts A and B give
        // "<li>A</li><li>B</li>", and no usable tags give an empty string.
        String see = methodDocumentation.getTagDocumentations("see").stream()
                .map(HasFullComment::getFullComment)
                .flatMap(Optional::stream)
                .map(str -> "<li>" + str + "</li>")
                .collect(Collectors.joining());

        if (StringUtils.isNotEmpty(see)) {
            see = "<BR/><STRONG>See Also:</STRONG><BR/><UL>" + see + "</UL>";
            // Objects.toString with a default keeps a null existing comment from becoming the text
            // "null" before the list.
            restInterface.setComment(Objects.toString(restInterface.getComment(), "") + see);
        }
    }
}
