/*
 * Base for enhancers that enrich a REST interface from its documentation: callers invoke accept,
 * which calls enhance unless the documentation is empty and the enhancer has not opted in.
 */
package com.aldevex.miredot.construction.javadoc.enhancers.restinterface;

import com.aldevex.miredot.model.RestInterface;

import java.util.function.BiConsumer;

public interface RestInterfaceEnhancer extends BiConsumer<RestInterface, RestParameterContainerDocumentation> {

    @Override
    default void accept(RestInterface restInterface, RestParameterContainerDocumentation documentation) {
        // isEmpty is true only when all four documentation fields are null, so a bare method
        // signature still lets enhancement run.
        if (!documentation.isEmpty() || shouldWorkWithEmptyDoc()) {
            enhance(restInterface, documentation);
        }
    }

    /**
     * Override to return true when an enhancer must run without any documentation.
     */
    default boolean shouldWorkWithEmptyDoc() {
        return false;
    }

    void enhance(RestInterface restInterface, RestParameterContainerDocumentation documentation);
}
