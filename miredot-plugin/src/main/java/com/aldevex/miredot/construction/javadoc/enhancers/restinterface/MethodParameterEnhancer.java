/*
 * Documents a container's direct parameters from the @param entries of its method documentation,
 * matched by position rather than by name. A cascader built with the CASCADE_ALL_MOVING setting
 * calls the lambda for each visited container and documentation pair. After matching, each direct
 * parameter's cascadeDocs runs at every visited level.
 */
package com.aldevex.miredot.construction.javadoc.enhancers.restinterface;

import com.aldevex.miredot.construction.javadoc.cascade.RestParameterContainerCascadeSettings;
import com.aldevex.miredot.construction.javadoc.cascade.RestParameterContainerCascader;
import com.aldevex.miredot.construction.javadoc.documentation.ParameterDocumentation;
import com.aldevex.miredot.model.RestInterface;
import com.aldevex.miredot.model.RestParameter;
import com.aldevex.miredot.util.StringUtils;

import java.util.List;
import java.util.stream.IntStream;

/**
 * This enhancer goes over all direct parameters found in a RestInterface implementation and documents them
 * from the parameter documentation of the method, matched by position.
 */
public class MethodParameterEnhancer implements RestInterfaceEnhancer {

    @Override
    public void enhance(RestInterface restInterface,
                        RestParameterContainerDocumentation documentation) {

        var cascader = RestParameterContainerCascader.create(restInterface, documentation,
                (restParam, doc) -> {
                    doc.getMethodDocumentation().ifPresent(methodDocumentation -> {
                        List<ParameterDocumentation> parameterDocumentations = methodDocumentation.getParameterDocumentations();
                        List<RestParameter> directParameters = restParam.getDirectParameters();
                        // Positional pairing: with three direct parameters and two @param entries,
                        // parameters 0 and 1 are documented and parameter 2 is skipped; extra
                        // entries beyond the parameter count are ignored. An @param list out of
                        // signature order pairs the wrong texts.
                        IntStream.range(0, directParameters.size()).forEach(i -> {
                            if (i < parameterDocumentations.size()) {
                                RestParameter restParameter = directParameters.get(i);
                                ParameterDocumentation parameterDocumentation = parameterDocumentations.get(i);
                                documentParameter(restParameter, parameterDocumentation);
                            }
                        });
                    });
                    // Runs whether or not method documentation exists at this level.
                    restParam.getDirectParameters().forEach(RestParameter::cascadeDocs);
                },
                RestParameterContainerCascadeSettings.CASCADE_ALL_MOVING);

        cascader.cascade();
    }

    private void documentParameter(RestParameter restParameter, ParameterDocumentation parameterDocumentation) {
        // Only unnamed parameters take the documented name; a name already set is kept.
        if (restParameter.isUnnamed()) {
            restParameter.setName(parameterDocumentation.getName());
        }

        // Empty comments are skipped, and setCommentIfNull is the setter used for a non-empty one.
        parameterDocumentation.getFullComment()
                .filter(StringUtils::isNotEmpty)
                .ifPresent(restParameter::setCommentIfNull);

    }
}
