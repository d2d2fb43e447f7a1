/*
 * Turns a Spring RequestParam annotation into RestParameter data. The parameter is always marked
 * as a query parameter. It then takes the annotation's value as its name, or is flagged unnamed
 * when that value is empty.
 */
package com.aldevex.miredot.construction.reflection.annotationprocessing.parameterannotations.spring;

import com.aldevex.miredot.application.MireDotPlugin;
import com.aldevex.miredot.construction.reflection.annotationprocessing.parameterannotations.ParameterAnnotationHandler;
import com.aldevex.miredot.model.JaxRsParameterType;
import com.aldevex.miredot.model.RestParameter;
import com.aldevex.miredot.model.objectmodel.TypeConstructionInfoContainer;

import java.lang.annotation.Annotation;

import org.springframework.web.bind.annotation.RequestParam;

/**
 * De handler subklassen duiden op het type van de parameter.
 * (PathParam, FormParam enz. )
 */
public class RequestParamAnnotationHandler implements ParameterAnnotationHandler {

    @Override
    public void handle(RestParameter restParameter, Annotation annotation, TypeConstructionInfoContainer originalJavaType) {
        // The Spring group registers this handler under RequestParam, so the cast expects that
        // type; an annotation of any other type throws ClassCastException here.
        RequestParam requestParam = (RequestParam) annotation;
        restParameter.setParamType(JaxRsParameterType.QUERY);

        // An empty value, as with a bare RequestParam, sets the unnamed flag instead of a name,
        // leaving any earlier name in place.
        if (requestParam.value().equals("") || requestParam.value() == null) {
            restParameter.setUnnamed(true);
            MireDotPlugin.getLogger().debug("Added unnamed request parameter.");
        } else {
            restParameter.setName(requestParam.value());
            MireDotPlugin.getLogger().debug("Added request parameter " + restParameter.getName());
        }
    }

}
