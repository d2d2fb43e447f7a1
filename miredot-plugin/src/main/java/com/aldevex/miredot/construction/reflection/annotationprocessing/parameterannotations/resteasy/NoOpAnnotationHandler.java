/*
 * Implements the parameter annotation handler contract with an empty body, so an annotation routed
 * here is accepted but leaves the RestParameter exactly as it was.
 */
package com.aldevex.miredot.construction.reflection.annotationprocessing.parameterannotations.resteasy;

import com.aldevex.miredot.construction.reflection.annotationprocessing.parameterannotations.ParameterAnnotationHandler;
import com.aldevex.miredot.model.RestParameter;
import com.aldevex.miredot.model.objectmodel.TypeConstructionInfoContainer;

import java.lang.annotation.Annotation;

/**
 * Handler that leaves the parameter untouched.
 */
public class NoOpAnnotationHandler implements ParameterAnnotationHandler {

    /**
     * Ignores all three arguments, so the parameter keeps whatever type, name and unnamed flag it
     * already had.
     */
    @Override
    public void handle(RestParameter restParameter, Annotation annotation, TypeConstructionInfoContainer originalJavaType) {
    }

}
