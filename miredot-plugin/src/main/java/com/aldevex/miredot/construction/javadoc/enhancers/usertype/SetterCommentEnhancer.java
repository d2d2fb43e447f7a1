/*
 * Finds the property's setter in the class documentation and feeds it into the sinks. The full
 * comment of the setter's first parameter and the setter's title both go to the comment sink. The
 * setter's own full comment goes to the full-comment sink. Each chain stops at the first absent
 * piece: no property, no setter, no documented first parameter or no comment.
 */
package com.aldevex.miredot.construction.javadoc.enhancers.usertype;

import com.aldevex.miredot.application.MireDotPlugin;
import com.aldevex.miredot.construction.javadoc.documentation.ClassDocumentation;
import com.aldevex.miredot.construction.javadoc.documentation.HasFullComment;
import com.aldevex.miredot.construction.javadoc.documentation.MethodDocumentation;
import com.aldevex.miredot.construction.javadoc.documentation.PropertyDocumentation;
import com.aldevex.miredot.model.objectmodel.Field;
import com.aldevex.miredot.model.objectmodel.PropertySignature;

import java.util.Optional;
import java.util.function.Consumer;

/**
 * Searches for a comment on a setter documentation.
 */
public class SetterCommentEnhancer extends DefaultCommentEnhancer {

    public SetterCommentEnhancer(Field field) {
        super(field);
    }

    public SetterCommentEnhancer(PropertySignature propertySignature, Consumer<String> commentConsumer, Consumer<String> fullCommentConsumer) {
        super(propertySignature, commentConsumer, fullCommentConsumer);
    }

    @Override
    public void enhance(ClassDocumentation cd) {
        Optional<PropertyDocumentation> propertyDocumentation = cd.getPropertyDocumentation(propertySignature);
        // The parameter comment is delivered first and the title second, so the comment sink can
        // receive two values in one call.
        propertyDocumentation.flatMap(PropertyDocumentation::getSetterDocumentation)
                .flatMap(methodDocumentation -> methodDocumentation.getParameterDocumentation(0))
                .flatMap(HasFullComment::getFullComment)
                .ifPresent(commentConsumer);
        // The title comes from the globally configured title strategy applied to the setter's
        // documentation.
        propertyDocumentation.flatMap(PropertyDocumentation::getSetterDocumentation)
                .flatMap(MireDotPlugin.getParams().getTitleStrategy()::getTitle)
                .ifPresent(commentConsumer);
        propertyDocumentation.flatMap(PropertyDocumentation::getSetterDocumentation)
                .flatMap(HasFullComment::getFullComment)
                .ifPresent(fullCommentConsumer);
    }

}
