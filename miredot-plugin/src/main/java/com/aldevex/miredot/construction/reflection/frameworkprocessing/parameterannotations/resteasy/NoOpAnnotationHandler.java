/*
 * Supplies a parameter annotation handler whose handle method does nothing, so an annotation
 * routed to it leaves the RestParameter and its type information unchanged.
 */
package com.aldevex.miredot.construction.reflection.frameworkprocessing.parameterannotations.resteasy;

import com.aldevex.miredot.construction.reflection.frameworkprocessing.parameterannotations.ParameterAnnotationHandler;
import com.aldevex.miredot.model.RestParameter;
import com.aldevex.miredot.model.objectmodel.TypeConstructionInfoContainer;

import java.lang.annotation.Annotation;

/**
 * Dummy handler.
 */
public class NoOpAnnotationHandler implements ParameterAnnotationHandler {

    @Override
    public void handle(RestParameter restParameter, Annotation annotation, TypeConstructionInfoContainer originalJavaType) {
    }
}
