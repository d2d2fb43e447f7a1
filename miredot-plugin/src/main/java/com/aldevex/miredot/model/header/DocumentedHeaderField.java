package com.aldevex.miredot.model.header;

import com.aldevex.miredot.model.Commentable;
import com.aldevex.miredot.model.Namable;

/**
 * DocumentedHeaderField.
 *
 * A documented response header field, either a standard or a custom one. Each kind adds itself to
 * its own list of a DocumentedResponseHeader.
 */
public abstract class DocumentedHeaderField implements Commentable, Namable {

    private String comment;
    private String fullComment;

    @Override
    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    @Override
    public String getFullComment() {
        return fullComment;
    }

    public void setFullComment(String fullComment) {
        this.fullComment = fullComment;
    }

    public abstract void addToDocumentedResponseHeader(DocumentedResponseHeader documentedResponseHeader);
}
