/*
 * Collects the documented response headers of one operation in two separate lists: one for headers
 * keyed by a ResponseHeaderField value and one for custom headers keyed only by a name string. The
 * two addResponseHeader overloads are the only way in, and they reject entries without a key, so
 * every lookup can call equals on stored keys without a null check. Lookups scan linearly in
 * insertion order. The single-result getters return the first match or null, and the filtered
 * getters return a new list, which may be empty.
 */
package com.aldevex.miredot.model.header;

import java.util.ArrayList;
import java.util.List;

/**
 * DocumentedResponseHeader.
 *
 * Holder of the list of available response HTTP headers as well as a list of custom header
 * not part of the standard specification but which need to be documented still.
 */
public class DocumentedResponseHeader {

    private final List<DocumentedCustomHeaderField> customHeaders;
    private final List<DocumentedResponseHeaderField> headers;

    public DocumentedResponseHeader() {
        customHeaders = new ArrayList<>();
        headers = new ArrayList<>();
    }

    /**
     * Returns the first header added with this field, or null. DocumentedResponseHeaderField calls
     * this before adding itself, so a second header for the same field is dropped.
     */
    public DocumentedResponseHeaderField getHttpHeader(ResponseHeaderField responseHeaderField) {
        for (DocumentedResponseHeaderField header : headers) {
            if(header.getField().equals(responseHeaderField)) {
                return header;
            }
        }
        return null;
    }

    public List<DocumentedResponseHeaderField> getHttpHeaders(ResponseHeaderField responseHeaderField) {
        List<DocumentedResponseHeaderField> documentedResponseHeaderFields = new ArrayList<DocumentedResponseHeaderField>();
        for (DocumentedResponseHeaderField header : headers) {
            if (header.getField().equals(responseHeaderField)) {
                documentedResponseHeaderFields.add(header);
            }
        }
        return documentedResponseHeaderFields;
    }

    /**
     * Copies the headers into a new list typed as the common base class, so callers can handle
     * standard and custom headers alike; changing the returned list does not change this holder.
     */
    public List<DocumentedHeaderField> getHttpHeaders() {
        List<DocumentedHeaderField> fields = new ArrayList<>();
        for (DocumentedHeaderField field: headers) {
            fields.add(field);
        }
        return fields;
    }

    public DocumentedCustomHeaderField getCustomHeader(String responseHeaderField) {
        for (DocumentedCustomHeaderField header : customHeaders) {
            // Matching uses String.equals and is case-sensitive, so a header stored as X-Trace is
            // not found by x-trace.
            if(header.getFieldName().equals(responseHeaderField)) {
                return header;
            }
        }
        return null;
    }

    public List<DocumentedCustomHeaderField> getCustomHeaders(String responseHeaderField) {
        List<DocumentedCustomHeaderField> documentedResponseHeaderFields = new ArrayList<DocumentedCustomHeaderField>();
        for (DocumentedCustomHeaderField header : customHeaders) {
            if (header.getFieldName().equals(responseHeaderField)) {
                documentedResponseHeaderFields.add(header);
            }
        }
        return documentedResponseHeaderFields;
    }

    public List<DocumentedHeaderField> getCustomHeaders() {
        List<DocumentedHeaderField> fields = new ArrayList<>();
        for (DocumentedHeaderField field : customHeaders) {
            fields.add(field);
        }
        return fields;
    }

    public void addResponseHeader(DocumentedResponseHeaderField documentedResponseHeaderField) {
        // A null field is refused because every lookup calls equals on the stored field.
        if (documentedResponseHeaderField.getField() == null) {
            throw new IllegalArgumentException("The field can not be null (a valid value would be for example: Location)");
        }
        headers.add(documentedResponseHeaderField);
    }

    public void addResponseHeader(DocumentedCustomHeaderField documentedCustomHeaderField) {
        if (documentedCustomHeaderField.getFieldName() == null || documentedCustomHeaderField.getFieldName().equals("")) {
            throw new IllegalArgumentException("A custom HeaderField's field name can not be null/empty.");
        }
        customHeaders.add(documentedCustomHeaderField);
    }

}
