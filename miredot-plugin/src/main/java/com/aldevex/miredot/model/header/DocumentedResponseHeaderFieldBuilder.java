/*
 * Assembles a DocumentedResponseHeaderField through chained setters that write into a single
 * instance made in the private constructor; create() is the only entry point, and build() returns
 * that same instance. setFieldName stores a ResponseHeaderField, and it must be called before the
 * result reaches DocumentedResponseHeader, because that holder rejects a header whose field is
 * null.
 */
package com.aldevex.miredot.model.header;

import com.aldevex.miredot.util.Builder;

/**
 * DocumentedResponseHeaderFieldBuilder.
 *
 * Builder for a DocumentedResponseHeaderField.
 *
 */
public class DocumentedResponseHeaderFieldBuilder implements Builder<DocumentedResponseHeaderField> {

    private DocumentedResponseHeaderField header;

    private DocumentedResponseHeaderFieldBuilder() {
        header = new DocumentedResponseHeaderField();
    }

    public static DocumentedResponseHeaderFieldBuilder create() {
        return new DocumentedResponseHeaderFieldBuilder();
    }

    public DocumentedResponseHeaderFieldBuilder setFieldName(ResponseHeaderField fieldName) {
        header.setField(fieldName);
        return this;
    }

    public DocumentedResponseHeaderFieldBuilder setComment(String comment) {
        header.setComment(comment);
        return this;
    }

    public DocumentedResponseHeaderFieldBuilder setFullComment(String fullComment) {
        header.setFullComment(fullComment);
        return this;
    }

    @Override
    public DocumentedResponseHeaderField build() {
        return header;
    }
}
