package com.aldevex.miredot.model.header;

/**
 * DocumentedCustomHeaderField.
 *
 * A documented response header that is not a standard HTTP header field, kept by its raw name.
 */
public class DocumentedCustomHeaderField extends DocumentedHeaderField {

    private String fieldName;

    public String getFieldName() {
        return fieldName;
    }

    public void setFieldName(String fieldName) {
        this.fieldName = fieldName;
    }

    /**
     * Only the first header with a given name is added.
     */
    @Override
    public void addToDocumentedResponseHeader(DocumentedResponseHeader documentedResponseHeader) {
        if (documentedResponseHeader.getCustomHeader(this.getFieldName()) == null) {
            documentedResponseHeader.addResponseHeader(this);
        }
    }

    @Override
    public String getName() {
        return fieldName;
    }
}
