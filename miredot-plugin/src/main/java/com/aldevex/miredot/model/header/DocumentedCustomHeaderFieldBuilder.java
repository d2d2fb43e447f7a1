/*
 * Assembles a DocumentedCustomHeaderField through chained setters that each write straight into
 * one instance made in the private constructor, so create() is the only way to get a builder.
 * build() hands back that same instance rather than a copy, so setter calls made on the builder
 * after build() still change the field already returned.
 */
package com.aldevex.miredot.model.header;

import com.aldevex.miredot.util.Builder;

/**
 * DocumentedCustomHeaderFieldBuilder.
 *
 * Builder for a DocumentedCustomHeaderField.
 *
 */
public class DocumentedCustomHeaderFieldBuilder implements Builder<DocumentedCustomHeaderField> {

    private DocumentedCustomHeaderField header;

    private DocumentedCustomHeaderFieldBuilder() {
        header = new DocumentedCustomHeaderField();
    }

    public static DocumentedCustomHeaderFieldBuilder create() {
        return new DocumentedCustomHeaderFieldBuilder();
    }

    public DocumentedCustomHeaderFieldBuilder setFieldName(String fieldName) {
        header.setFieldName(fieldName);
        return this;
    }

    public DocumentedCustomHeaderFieldBuilder setComment(String comment) {
        header.setComment(comment);
        return this;
    }

    public DocumentedCustomHeaderFieldBuilder setFullComment(String fullComment) {
        header.setFullComment(fullComment);
        return this;
    }

    @Override
    public DocumentedCustomHeaderField build() {
        return header;
    }
}
