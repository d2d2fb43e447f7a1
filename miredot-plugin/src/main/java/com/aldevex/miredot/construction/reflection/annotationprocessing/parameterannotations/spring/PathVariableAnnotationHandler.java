/*
 * Turns a Spring PathVariable annotation into RestParameter data. The parameter is always marked
 * as a path parameter. It then takes the annotation's value as its name, or is flagged unnamed
 * when that value is empty.
 */
package com.aldevex.miredot.construction.reflection.annotationprocessing.parameterannotations.spring;

import com.aldevex.miredot.application.MireDotPlugin;
import com.aldevex.miredot.construction.reflection.annotationprocessing.parameterannotations.ParameterAnnotationHandler;
import com.aldevex.miredot.model.JaxRsParameterType;
import com.aldevex.miredot.model.RestParameter;
import com.aldevex.miredot.model.objectmodel.TypeConstructionInfoContainer;

import java.lang.annotation.Annotation;

import org.springframework.web.bind.annotation.PathVariable;

/**
 * De handler subklassen duiden op het type van de parameter.
 * (PathParam, FormParam enz. )
 */
public class PathVariableAnnotationHandler implements ParameterAnnotationHandler {

    @Override
    public void handle(RestParameter restParameter, Annotation annotation, TypeConstructionInfoContainer originalJavaType) {
        // The Spring group registers this handler under PathVariable, so the cast expects that
        // type; an annotation of any other type throws ClassCastException here.
        PathVariable pathVariable = (PathVariable) annotation;
        restParameter.setParamType(JaxRsParameterType.PATH);

        // An empty value, as with a bare PathVariable, sets the unnamed flag instead of a name,
        // leaving any earlier name in place.
        if (pathVariable.value().equals("") || pathVariable.value() == null) {
            restParameter.setUnnamed(true);
            MireDotPlugin.getLogger().debug("Added unnamed path parameter.");
        } else {
            restParameter.setName(pathVariable.value());
            MireDotPlugin.getLogger().debug("Added path parameter " + restParameter.getName());
        }
    }

}
