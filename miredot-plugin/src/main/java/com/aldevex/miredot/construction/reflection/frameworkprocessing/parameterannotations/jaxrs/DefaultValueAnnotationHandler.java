/*
 * Copies the default declared by a JAX-RS @DefaultValue into a REST parameter and logs it at debug
 * level; name and parameter type are left alone, so it combines with any defining annotation
 * beside it.
 */
package com.aldevex.miredot.construction.reflection.frameworkprocessing.parameterannotations.jaxrs;

import com.aldevex.miredot.application.MireDotPlugin;
import com.aldevex.miredot.construction.reflection.frameworkprocessing.parameterannotations.ParameterAnnotationHandler;
import com.aldevex.miredot.model.RestParameter;
import com.aldevex.miredot.model.objectmodel.TypeConstructionInfoContainer;

import java.lang.annotation.Annotation;

import javax.ws.rs.DefaultValue;

/**
 * ParameterAnnotationHandler for RestParameters with @DefaultValue Annotation.
 */
public class DefaultValueAnnotationHandler implements ParameterAnnotationHandler {
  @Override
  public void handle(RestParameter restParameter, Annotation annotation, TypeConstructionInfoContainer originalJavaType) {
    restParameter.setDefaultValue(((DefaultValue) annotation).value());

    MireDotPlugin.getLogger().debug("Set default value " + restParameter.getDefaultValue());
  }
}
