/*
 * Turns JavaDoc documentation errors into issues on the REST interface. A cascader built with the
 * CASCADE_PARENT_DATA setting hands each container and documentation pair to the lambda, which
 * reports method-documentation errors without context and class-documentation errors with the
 * class's qualified name as context. Every issue uses the JAVADOC_SUMMARY_BLOCK_TAG category and
 * is added to the top-level REST interface, not to the container being visited.
 */
package com.aldevex.miredot.construction.javadoc.enhancers.restinterface;

import com.aldevex.miredot.construction.javadoc.cascade.RestParameterContainerCascadeSettings;
import com.aldevex.miredot.construction.javadoc.cascade.RestParameterContainerCascader;
import com.aldevex.miredot.construction.javadoc.documentation.ClassDocumentation;
import com.aldevex.miredot.construction.javadoc.documentation.DocumentationError;
import com.aldevex.miredot.model.RestInterface;
import com.aldevex.miredot.model.analytics.Issue;
import com.aldevex.miredot.model.analytics.IssueCategory;

/**
 * Creates issues for {@link DocumentationError}s in the JavaDoc.
 */
public class DocumentationErrorEnhancer implements RestInterfaceEnhancer {

    @Override
    public void enhance(RestInterface restInterface, RestParameterContainerDocumentation documentation) {
        var cascader = RestParameterContainerCascader.create(restInterface, documentation,
                (restParam, doc) -> {
                    // The captured restInterface is used here rather than restParam, so errors
                    // found at any cascaded level all end up on the same interface.
                    doc.getMethodDocumentation().ifPresent(methodDoc -> methodDoc.getDocumentationErrors()
                            .forEach(docError -> createIssue(restInterface, docError)));
                    doc.getClassDocumentation().ifPresent(classDoc -> classDoc.getDocumentationErrors()
                            .forEach(docError -> createIssue(restInterface, classDoc, docError)));
                },
                RestParameterContainerCascadeSettings.CASCADE_PARENT_DATA);

        cascader.cascade();
    }

    private void createIssue(RestInterface restInterface, DocumentationError docError) {
        // Context is null for method errors, since the method is the interface's own.
        restInterface.addIssue(
                new Issue(IssueCategory.JAVADOC_SUMMARY_BLOCK_TAG, restInterface, null, docError.getMessage()));
    }

    private void createIssue(RestInterface restInterface, ClassDocumentation classDoc, DocumentationError docError) {
        // The context names the class, because the cascade may reach class documentation other
        // than the interface's own.
        restInterface.addIssue(
                new Issue(IssueCategory.JAVADOC_SUMMARY_BLOCK_TAG, restInterface,
                        "In class documentation of " + classDoc.getQualifiedName(), docError.getMessage()));
    }
}
