/*
 * Finds the documentation of the field whose name matches the property. It forwards that field's
 * title, as chosen by the configured title strategy, to the comment sink, and its full comment to
 * the full-comment sink. Nothing is forwarded when no field of that name is documented or when a
 * value is absent.
 */
package com.aldevex.miredot.construction.javadoc.enhancers.usertype;

import com.aldevex.miredot.application.MireDotPlugin;
import com.aldevex.miredot.construction.javadoc.documentation.ClassDocumentation;
import com.aldevex.miredot.construction.javadoc.documentation.FieldDocumentation;
import com.aldevex.miredot.construction.javadoc.documentation.HasFullComment;
import com.aldevex.miredot.model.objectmodel.Field;
import com.aldevex.miredot.model.objectmodel.PropertySignature;

import java.util.Optional;
import java.util.function.Consumer;

/**
 * Searches for a comment on a field documentation.
 */
public class FieldCommentEnhancer extends DefaultCommentEnhancer {

    public FieldCommentEnhancer(Field field) {
        super(field);
    }

    public FieldCommentEnhancer(PropertySignature propertySignature, Consumer<String> commentConsumer, Consumer<String> fullCommentConsumer) {
        super(propertySignature, commentConsumer, fullCommentConsumer);
    }

    @Override
    public void enhance(ClassDocumentation cd) {
        // The lookup uses the property name only, whereas the getter and setter enhancers match on
        // the whole property signature.
        Optional<FieldDocumentation> fieldDocumentation = cd.getFieldDocumentation(propertySignature.getName());
        // The title strategy is read from the global plugin parameters on every call, so those
        // parameters must be set before enhance runs.
        fieldDocumentation.flatMap(MireDotPlugin.getParams().getTitleStrategy()::getTitle).ifPresent(commentConsumer);
        fieldDocumentation.flatMap(HasFullComment::getFullComment).ifPresent(fullCommentConsumer);
    }
}
