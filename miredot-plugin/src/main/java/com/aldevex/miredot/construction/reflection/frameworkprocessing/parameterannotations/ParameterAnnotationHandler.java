/*
 * Contract for processing one annotation on a REST parameter, updating that parameter using the
 * given type construction container.
 */
package com.aldevex.miredot.construction.reflection.frameworkprocessing.parameterannotations;

import com.aldevex.miredot.model.RestParameter;
import com.aldevex.miredot.model.objectmodel.TypeConstructionInfoContainer;

import java.lang.annotation.Annotation;

public interface ParameterAnnotationHandler {
    void handle(RestParameter parameter,
                Annotation annot,
                TypeConstructionInfoContainer container);
}
