/*
 * Turns a Spring RequestParam annotation into a QUERY parameter, naming it from value() or name()
 * and copying a declared default.
 */
package com.aldevex.miredot.construction.reflection.frameworkprocessing.parameterannotations.spring;

import com.aldevex.miredot.application.MireDotPlugin;
import com.aldevex.miredot.construction.reflection.frameworkprocessing.parameterannotations.ParameterAnnotationHandler;
import com.aldevex.miredot.model.JaxRsParameterType;
import com.aldevex.miredot.model.RestParameter;
import com.aldevex.miredot.model.objectmodel.TypeConstructionInfoContainer;

import java.lang.annotation.Annotation;

import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ValueConstants;

/**
 * Handles @RequestParam annotations.
 */
public class RequestParamAnnotationHandler implements ParameterAnnotationHandler {

    @Override
    public void handle(RestParameter restParameter, Annotation annotation, TypeConstructionInfoContainer originalJavaType) {
        RequestParam requestParam = (RequestParam) annotation;
        restParameter.setParamType(JaxRsParameterType.QUERY);

        // value() takes priority; for example, RequestParam(name = "page") leaves value empty, so
        // the parameter is named page.
        String name = requestParam.value().isEmpty() ? requestParam.name() : requestParam.value();
        if (name.isEmpty()) {
            // With neither attribute given, no name is set and the parameter is only flagged
            // unnamed.
            restParameter.setUnnamed(true);
            MireDotPlugin.getLogger().debug("Added unnamed request parameter.");
        } else {
            restParameter.setName(name);
            MireDotPlugin.getLogger().debug("Added request parameter " + restParameter.getName());
        }

        // Spring uses DEFAULT_NONE to mean no default, so comparing against it skips annotations
        // that declare none.
        if (!requestParam.defaultValue().equals(ValueConstants.DEFAULT_NONE)) {
            restParameter.setDefaultValue(requestParam.defaultValue());
        }
    }
}
