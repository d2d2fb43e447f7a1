package com.aldevex.miredot.construction.reflection.frameworkprocessing.parameterannotations.spring;

import com.aldevex.miredot.application.MireDotPlugin;
import com.aldevex.miredot.construction.reflection.frameworkprocessing.parameterannotations.ParameterAnnotationHandler;
import com.aldevex.miredot.model.JaxRsParameterType;
import com.aldevex.miredot.model.RestParameter;
import com.aldevex.miredot.model.objectmodel.TypeConstructionInfoContainer;

import java.lang.annotation.Annotation;

import org.springframework.web.bind.annotation.PathVariable;

/**
 * Handles @PathVariable annotations.
 */
public class PathVariableAnnotationHandler implements ParameterAnnotationHandler {

    @Override
    public void handle(RestParameter restParameter, Annotation annotation, TypeConstructionInfoContainer originalJavaType) {
        PathVariable pathVariable = (PathVariable) annotation;
        restParameter.setParamType(JaxRsParameterType.PATH);

        if (pathVariable.value().equals("") || pathVariable.value() == null) {
            restParameter.setUnnamed(true);
            MireDotPlugin.getLogger().debug("Added unnamed path parameter.");
        } else {
            restParameter.setName(pathVariable.value());
            MireDotPlugin.getLogger().debug("Added path parameter " + restParameter.getName());
        }
    }
}
