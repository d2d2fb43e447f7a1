/*
 * Maps a Spring PathVariable annotation onto a RestParameter. It marks the parameter as a path
 * parameter, then takes the name from the annotation or, when the annotation gives none, flags the
 * parameter as unnamed.
 */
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
        // The cast throws ClassCastException for any other annotation type, so this handler must
        // only receive PathVariable annotations.
        PathVariable pathVariable = (PathVariable) annotation;
        restParameter.setParamType(JaxRsParameterType.PATH);

        // value wins when non-empty, otherwise name is used; e.g. value "" and name "id" gives
        // "id".
        String name = pathVariable.value().isEmpty() ? pathVariable.name() : pathVariable.value();
        // Both attributes empty: the name stays unset and the unnamed flag marks the parameter
        // instead.
        if (name.isEmpty()) {
            restParameter.setUnnamed(true);
            MireDotPlugin.getLogger().debug("Added unnamed path parameter.");
        } else {
            restParameter.setName(name);
            MireDotPlugin.getLogger().debug("Added path parameter " + restParameter.getName());
        }
    }
}
