package com.aldevex.miredot.construction.reflection.annotationprocessing.parameterannotations;

import com.aldevex.miredot.model.RestParameter;
import com.aldevex.miredot.model.objectmodel.TypeConstructionInfoContainer;

import java.lang.annotation.Annotation;

/**
 * Interface for a single annotation handler.
 */
public interface ParameterAnnotationHandler {

    /**
     * Handle a single annotation.
     *
     * @param parameter RestParameter to be filled in
     * @param annot     The annotation to be handled
     */
    void handle(RestParameter parameter, Annotation annot, TypeConstructionInfoContainer container);
}
