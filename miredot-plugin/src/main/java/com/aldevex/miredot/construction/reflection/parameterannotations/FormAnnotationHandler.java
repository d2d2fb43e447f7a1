/*
 * Marks a parameter as a FORM parameter and names it from the value written in its annotation.
 */
package com.aldevex.miredot.construction.reflection.parameterannotations;

import com.aldevex.miredot.application.MireDotPlugin;
import com.aldevex.miredot.construction.reflection.AbstractHandler;
import com.aldevex.miredot.model.JaxRsParameterType;
import com.aldevex.miredot.model.RestParameter;
import com.aldevex.miredot.model.objectmodel.TypeConstructionInfoContainer;

import java.lang.annotation.Annotation;

/**
 * The base class supplies extractValueFromAnnotation, which is fed the annotation's string form
 * rather than a typed value.
 */
public class FormAnnotationHandler extends AbstractHandler implements ParameterAnnotationHandler {
    @Override
    public void handle(RestParameter restParameter, Annotation annotation, TypeConstructionInfoContainer originalJavaType) {
        restParameter.setParamType(JaxRsParameterType.FORM);
        // The name is the annotation's extracted value, not the Java name. originalJavaType is
        // never read.
        restParameter.setName(extractValueFromAnnotation(annotation.toString()));

        // Logs, at debug level only, the name as read back from the parameter after setName.
        MireDotPlugin.getLogger().debug("Added form parameter " + restParameter.getName());
    }
}
