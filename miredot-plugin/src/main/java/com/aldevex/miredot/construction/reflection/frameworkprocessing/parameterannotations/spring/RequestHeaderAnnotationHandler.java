/*
 * Turns a Spring RequestHeader annotation into a HEADER parameter: it picks the header name, flags
 * the parameter unnamed when none is given, and copies any declared default.
 */
package com.aldevex.miredot.construction.reflection.frameworkprocessing.parameterannotations.spring;

import com.aldevex.miredot.application.MireDotPlugin;
import com.aldevex.miredot.construction.reflection.frameworkprocessing.parameterannotations.ParameterAnnotationHandler;
import com.aldevex.miredot.model.JaxRsParameterType;
import com.aldevex.miredot.model.RestParameter;
import com.aldevex.miredot.model.objectmodel.TypeConstructionInfoContainer;

import java.lang.annotation.Annotation;

import org.springframework.web.bind.annotation.RequestHeader;
import org.springframework.web.bind.annotation.ValueConstants;

/**
 * Handles @RequestHeader annotations.
 */
public class RequestHeaderAnnotationHandler implements ParameterAnnotationHandler {

    @Override
    public void handle(RestParameter restParameter, Annotation annotation, TypeConstructionInfoContainer originalJavaType) {
        RequestHeader requestHeader = (RequestHeader) annotation;
        restParameter.setParamType(JaxRsParameterType.HEADER);

        // A non-empty value() wins, else name() is used; for example, RequestHeader(name = "X-Id")
        // has an empty value, so the name becomes X-Id.
        String name = requestHeader.value().isEmpty() ? requestHeader.name() : requestHeader.value();
        if (name.isEmpty()) {
            // When both are empty no name is set, and the unnamed flag is set instead.
            restParameter.setUnnamed(true);
            MireDotPlugin.getLogger().debug("Added unnamed header parameter.");
        } else {
            restParameter.setName(name);
            MireDotPlugin.getLogger().debug("Added header parameter " + restParameter.getName());
        }

        // DEFAULT_NONE is Spring's marker for no default, so only a default the annotation
        // actually declares is copied.
        if (!requestHeader.defaultValue().equals(ValueConstants.DEFAULT_NONE)) {
            restParameter.setDefaultValue(requestHeader.defaultValue());
        }
    }
}
