/*
 * Builds the documentation bundle for a REST container, recursing through its parent data. It
 * finds the class documentation for the container's implementing class, derives the method
 * signature from the implementing method and looks up the method documentation with it. The
 * parent-data bundle is built the same way and attached, so the result mirrors the container's
 * parent chain.
 */
package com.aldevex.miredot.construction.javadoc.enhancers.restinterface;

import com.aldevex.miredot.construction.javadoc.documentation.ClassDocumentation;
import com.aldevex.miredot.construction.javadoc.documentation.MethodDocumentation;
import com.aldevex.miredot.construction.javadoc.documentation.MethodSignature;
import com.aldevex.miredot.construction.javadoc.enhancers.RelevantClassDocumentation;
import com.aldevex.miredot.model.RestParameterContainer;

import java.util.Optional;

public class RestParameterContainerDocumentationFactory {

    private final RelevantClassDocumentation relevantClassDocumentation;

    public RestParameterContainerDocumentationFactory(RelevantClassDocumentation relevantClassDocumentation) {
        this.relevantClassDocumentation = relevantClassDocumentation;
    }

    public RestParameterContainerDocumentation create(RestParameterContainer restParameterContainer) {
        RestParameterContainerDocumentation.Builder builder = new RestParameterContainerDocumentation.Builder();

        Optional<ClassDocumentation> restInterfaceDocumentation = relevantClassDocumentation.getRestInterfaceDocumentation(restParameterContainer.getImplementingClassName());

        // When no class documentation is found, neither a signature nor method documentation is
        // set, so the bundle is empty unless parent data exists.
        if (restInterfaceDocumentation.isPresent()) {
            MethodSignature methodSignature = MethodSignature.from(restParameterContainer.getImplementingMethod());

            Optional<MethodDocumentation> methodDocumentation = restInterfaceDocumentation.flatMap(riDoc -> riDoc.getMethodDocumentation(methodSignature));

            builder.classDocumentation(restInterfaceDocumentation.get());
            // Exactly one of the two is set: the method documentation, from which the bundle
            // derives the signature, or the signature alone when the method is undocumented.
            methodDocumentation.ifPresentOrElse(
                    builder::methodDocumentation, () -> builder.methodSignature(methodSignature)
            );
        }

        if (restParameterContainer.getParentData() != null) {
            // Recursion stops at the first container whose parent data is null.
            builder.parentDataMethodDocumentation(create(restParameterContainer.getParentData()));
        }

        return builder.build();
    }
}
