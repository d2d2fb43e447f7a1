package com.aldevex.miredot.model.header;

/**
 * DocumentedResponseHeaderField.
 *
 * Represents an HTTP RESPONSE header field, this is a header sent by the server in the response
 * to the client's request.
 *
 */
public class DocumentedResponseHeaderField extends DocumentedHeaderField {

    private ResponseHeaderField field;

    public ResponseHeaderField getField() {
        return field;
    }

    public void setField(ResponseHeaderField field) {
        this.field = field;
    }

    @Override
    public void addToDocumentedResponseHeader(DocumentedResponseHeader documentedResponseHeader) {
        // Only the first header for a given field is added, and later ones are dropped without
        // notice. A null field passes this lookup and is then rejected by addResponseHeader.
        if (documentedResponseHeader.getHttpHeader(this.getField()) == null) {
            documentedResponseHeader.addResponseHeader(this);
        }
    }

    @Override
    public String getName() {
        // Throws NullPointerException when no field has been set.
        return field.toString();
    }
}
