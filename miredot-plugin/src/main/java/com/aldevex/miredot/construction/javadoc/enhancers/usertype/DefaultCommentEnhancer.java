/*
 * Holds the state shared by the enhancers that extend it: the property signature used to look up
 * documentation, plus two string sinks, one for the short comment and one for the full comment.
 */
package com.aldevex.miredot.construction.javadoc.enhancers.usertype;

import com.aldevex.miredot.model.objectmodel.Field;
import com.aldevex.miredot.model.objectmodel.PropertySignature;

import java.util.function.Consumer;

public abstract class DefaultCommentEnhancer implements CommentEnhancer {

    protected final PropertySignature propertySignature;
    protected final Consumer<String> commentConsumer;
    protected final Consumer<String> fullCommentConsumer;

    public DefaultCommentEnhancer(Field field) {
        this.propertySignature = new PropertySignature(field);
        // The sinks are bound to this Field's setCommentIfNull and setFullCommentIfNull, so every
        // enhancer built from the same field writes back into that one Field object.
        this.commentConsumer = field::setCommentIfNull;
        this.fullCommentConsumer = field::setFullCommentIfNull;
    }

    /**
     * Lets a caller supply the lookup signature and both sinks directly, so the found text can go
     * to targets other than a Field.
     */
    public DefaultCommentEnhancer(PropertySignature propertySignature, Consumer<String> commentConsumer, Consumer<String> fullCommentConsumer) {
        this.propertySignature = propertySignature;
        this.commentConsumer = commentConsumer;
        this.fullCommentConsumer = fullCommentConsumer;
    }

}
