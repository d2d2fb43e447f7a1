package com.aldevex.miredot.model.header;

import com.aldevex.miredot.construction.javadoc.documentation.ParameterJavaDocTag;
import com.aldevex.miredot.util.StringUtils;

/**
 * DocumentedHeaderFieldFactory.
 *
 * Factory that generates the DocumentedHeaderField object that best fits the given
 * parameter.
 *
 */
public class DocumentedHeaderFieldFactory {

    /**
     * Create a DocumentedHeaderField object based on the given parameter details. Throws an IllegalArgumentException
     * when the given tag's name is not equals to the prerequisite 'responseheader'.
     *
     * @param tag the param containing the required details how to create a DocumentedHeaderField
     * @return the DocumentedHeaderField to add to the DocumentedResponseHeader
     */
    public static DocumentedHeaderField createDocumentedHeaderField(ParameterJavaDocTag tag) {
        // Only tags named exactly "responseheader" are accepted. The comparison is case-sensitive,
        // and any other name fails before the parameter is parsed.
        if (!tag.getTag().equals("responseheader")) {
            throw new IllegalArgumentException("This factory only accepts ParameterJavaDocTags with the responseheader tag name");
        }

        String fullComment = tag.getFullComment();
        // The comment stays empty when the full comment is null or empty. Otherwise it holds only
        // the first sentence of the full comment.
        String comment = "";
        if (StringUtils.isNotEmpty(fullComment)) {
            comment = StringUtils.firstSentence(fullComment);
        }

        // A parameter that ResponseHeaderField.from rejects with IllegalArgumentException falls
        // back to a custom header with the raw name. Only the last setComment value is kept, so
        // both paths end with the first-sentence comment.
        try {
            return DocumentedResponseHeaderFieldBuilder.create()
                    .setFieldName(ResponseHeaderField.from(tag.getParameter()))
                    .setComment(fullComment)
                    .setFullComment(fullComment)
                    .setComment(comment)
                    .build();
        } catch (IllegalArgumentException illegalArgumentException) {
            return DocumentedCustomHeaderFieldBuilder.create()
                    .setFieldName(tag.getParameter())
                    .setFullComment(fullComment)
                    .setComment(comment)
                    .build();
        }
    }

}
