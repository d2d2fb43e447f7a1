/*
 * Accepts a parameter annotation and does nothing, so the annotation counts as handled while the
 * REST parameter and its type information stay unchanged.
 */
package com.aldevex.miredot.construction.reflection.parameterannotations;

import com.aldevex.miredot.model.RestParameter;
import com.aldevex.miredot.model.objectmodel.TypeConstructionInfoContainer;

import java.lang.annotation.Annotation;

public class NoOpAnnotationHandler implements ParameterAnnotationHandler {
    @Override
    public void handle(RestParameter restParameter, Annotation annotation, TypeConstructionInfoContainer originalJavaType) { }
}
