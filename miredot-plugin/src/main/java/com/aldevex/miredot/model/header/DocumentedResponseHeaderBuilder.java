/*
 * Builds one DocumentedResponseHeader by letting each added field place itself. addResponseHeader
 * calls the field's own addToDocumentedResponseHeader, so the field's runtime class picks the
 * target list and any duplicate check. build() returns the same holder every time.
 */
package com.aldevex.miredot.model.header;

import com.aldevex.miredot.util.Builder;

/**
 * DocumentedResponseHeaderBuilder.
 *
 * Builds a DocumentedResponseHeader object. DocumentedHeaderFields can be added to the
 * DocumentedResponseHeader being built.
 *
 */
public class DocumentedResponseHeaderBuilder implements Builder<DocumentedResponseHeader> {

    private DocumentedResponseHeader documentedResponseHeader;

    private DocumentedResponseHeaderBuilder() {
        this.documentedResponseHeader = new DocumentedResponseHeader();
    }

    public static DocumentedResponseHeaderBuilder create() {
        return new DocumentedResponseHeaderBuilder();
    }

    @Override
    public DocumentedResponseHeader build() {
        return documentedResponseHeader;
    }

    public DocumentedResponseHeaderBuilder addResponseHeader(DocumentedHeaderField documentedResponseHeaderField) {
        documentedResponseHeaderField.addToDocumentedResponseHeader(documentedResponseHeader);
        return this;
    }

}
