/*
 * Contract for handlers that apply one annotation to a RestParameter, with the parameter's
 * original Java type information passed alongside.
 */
package com.aldevex.miredot.construction.reflection.parameterannotations;

import com.aldevex.miredot.model.RestParameter;
import com.aldevex.miredot.model.objectmodel.TypeConstructionInfoContainer;

import java.lang.annotation.Annotation;

public interface ParameterAnnotationHandler
{
    void handle(RestParameter restParameter, Annotation annotation, TypeConstructionInfoContainer originalJavaType);
}
