/*
 * Fills in comments of field parameters from the JavaDoc of the fields, getters and setters they
 * map to. A cascader built with the CASCADE_SUPERCLASSES setting passes each container and each
 * class documentation it reaches to documentFieldParams; levels without class documentation are
 * skipped. For every qualifying parameter, the field, getter and setter enhancers run in that
 * order against the same class documentation, each given a property signature derived from the
 * parameter.
 */
package com.aldevex.miredot.construction.javadoc.enhancers.restinterface;

import com.aldevex.miredot.construction.javadoc.cascade.RestParameterContainerCascadeSettings;
import com.aldevex.miredot.construction.javadoc.cascade.RestParameterContainerCascader;
import com.aldevex.miredot.construction.javadoc.documentation.ClassDocumentation;
import com.aldevex.miredot.construction.javadoc.enhancers.usertype.FieldCommentEnhancer;
import com.aldevex.miredot.construction.javadoc.enhancers.usertype.GetterCommentEnhancer;
import com.aldevex.miredot.construction.javadoc.enhancers.usertype.SetterCommentEnhancer;
import com.aldevex.miredot.model.RestInterface;
import com.aldevex.miredot.model.RestParameter;
import com.aldevex.miredot.model.RestParameterContainer;
import com.aldevex.miredot.model.objectmodel.PropertySignature;

import java.util.function.Consumer;

/**
 * This enhancer goes over all parameters found in a RestInterface implementation and documents the field
 * parameters from their field, getter and setter comments.
 */
public class FieldParamEnhancer implements RestInterfaceEnhancer {

    @Override
    public void enhance(RestInterface restInterface, RestParameterContainerDocumentation documentation) {
        var cascader = RestParameterContainerCascader.create(restInterface, documentation,
                (restParam, doc) -> doc.getClassDocumentation().ifPresent(classDocumentation -> documentFieldParams(restParam, classDocumentation)),
                RestParameterContainerCascadeSettings.CASCADE_SUPERCLASSES);
        cascader.cascade();
    }

    private void documentFieldParams(RestParameterContainer restParam, ClassDocumentation classDocumentation) {
        // Walks all parameters of the container, not only its direct ones.
        for (RestParameter restParameter : restParam.getAllParameters()) {
            // A parameter qualifies only if it is a field parameter with a non-null, non-empty
            // original type name and field name; others are left untouched at this level.
            if (restParameter.isFieldParameter() && restParameter.getType().getOriginalFullyQualifiedName() != null && !restParameter.getType().getOriginalFullyQualifiedName().isEmpty()
                    && restParameter.getFieldName() != null && !restParameter.getFieldName().isEmpty()) {
                PropertySignature propertySignature = new PropertySignature(restParameter);
                // Both the summary and full comment consumers route to setCommentIfNull, the same
                // setter MethodParameterEnhancer uses, so which source offers text first follows
                // the field, getter, setter order below.
                Consumer<String> commentConsumer = restParameter::setCommentIfNull;
                Consumer<String> fullCommentConsumer = restParameter::setCommentIfNull;

                new FieldCommentEnhancer(propertySignature, commentConsumer, fullCommentConsumer).enhance(classDocumentation);
                new GetterCommentEnhancer(propertySignature, commentConsumer, fullCommentConsumer).enhance(classDocumentation);
                new SetterCommentEnhancer(propertySignature, commentConsumer, fullCommentConsumer).enhance(classDocumentation);
            }
        }
    }
}
