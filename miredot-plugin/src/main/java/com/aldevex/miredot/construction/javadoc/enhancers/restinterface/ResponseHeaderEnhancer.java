/*
 * Adds documented response headers from @responseheader tags in method documentation. A cascader
 * built with the CASCADE_ALL setting visits container and documentation pairs; for each pair that
 * has method documentation, every tag is parsed into a parameter tag, turned into a documented
 * header field and added to the visited container's own response header. Class documentation is
 * not read, and headers go to the container being visited rather than always to the top-level
 * interface.
 */
package com.aldevex.miredot.construction.javadoc.enhancers.restinterface;

import com.aldevex.miredot.construction.javadoc.cascade.RestParameterContainerCascadeSettings;
import com.aldevex.miredot.construction.javadoc.cascade.RestParameterContainerCascader;
import com.aldevex.miredot.construction.javadoc.documentation.MethodDocumentation;
import com.aldevex.miredot.construction.javadoc.documentation.ParameterJavaDocTag;
import com.aldevex.miredot.model.RestInterface;
import com.aldevex.miredot.model.RestParameterContainer;
import com.aldevex.miredot.model.header.DocumentedHeaderFieldFactory;

/**
 * Responsible for adding documentation on response headers to the {@link RestInterface}
 */
public class ResponseHeaderEnhancer implements RestInterfaceEnhancer {

    @Override
    public void enhance(RestInterface restInterface, RestParameterContainerDocumentation documentation) {

        var cascader = RestParameterContainerCascader.create(restInterface, documentation,
                (restParam, doc) -> {
                    if (doc.getMethodDocumentation().isPresent()) {
                        doc.getMethodDocumentation().ifPresent(methodDoc -> addResponseHeaders(restParam, methodDoc));
                    }
                },
                RestParameterContainerCascadeSettings.CASCADE_ALL);

        cascader.cascade();
    }

    private void addResponseHeaders(RestParameterContainer restParam, MethodDocumentation methodDoc) {
        // Tags are processed in the order getTagDocumentations returns them; each tag yields one
        // header field.
        methodDoc.getTagDocumentations("responseheader").stream()
                .map(ParameterJavaDocTag::create)
                .map(DocumentedHeaderFieldFactory::createDocumentedHeaderField)
                .forEach(headerField -> headerField.addToDocumentedResponseHeader(restParam.getResponseHeader()));
    }
}
