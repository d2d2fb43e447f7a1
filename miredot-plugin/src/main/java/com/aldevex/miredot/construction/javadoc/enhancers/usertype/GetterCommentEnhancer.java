/*
 * Finds the property's getter in the class documentation and feeds it into the sinks. The full
 * comment of the getter's return-type documentation and the getter's title both go to the comment
 * sink. The getter's own full comment goes to the full-comment sink. Each chain ends quietly at
 * the first missing piece: no property, no getter, no return documentation or no comment.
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
 * Searches for a comment on a getter documentation.
 */
public class GetterCommentEnhancer extends DefaultCommentEnhancer {

    public GetterCommentEnhancer(Field field) {
        super(field);
    }

    public GetterCommentEnhancer(PropertySignature propertySignature, Consumer<String> commentConsumer, Consumer<String> fullCommentConsumer) {
        super(propertySignature, commentConsumer, fullCommentConsumer);
    }

    @Override
    public void enhance(ClassDocumentation cd) {
        Optional<PropertyDocumentation> propertyDocumentation = cd.getPropertyDocumentation(propertySignature);
        // One call can deliver two values to the comment sink: this return-value comment first,
        // then the title from the next chain.
        propertyDocumentation.flatMap(PropertyDocumentation::getGetterDocumentation)
                .flatMap(MethodDocumentation::getReturnTypeDocumentation)
                .flatMap(HasFullComment::getFullComment)
                .ifPresent(commentConsumer);
        // The title is computed by the globally configured title strategy from the getter's
        // documentation.
        propertyDocumentation.flatMap(PropertyDocumentation::getGetterDocumentation)
                .flatMap(MireDotPlugin.getParams().getTitleStrategy()::getTitle)
                .ifPresent(commentConsumer);
        propertyDocumentation.flatMap(PropertyDocumentation::getGetterDocumentation)
                .flatMap(HasFullComment::getFullComment)
                .ifPresent(fullCommentConsumer);
    }

}
