/*
 * Handles JAX-RS @CookieParam on a REST parameter by marking it as a cookie parameter, naming it
 * from the annotation's value and logging that at debug level.
 */
package com.aldevex.miredot.construction.reflection.frameworkprocessing.parameterannotations.jaxrs;

import com.aldevex.miredot.application.MireDotPlugin;
import com.aldevex.miredot.construction.reflection.frameworkprocessing.parameterannotations.ParameterAnnotationHandler;
import com.aldevex.miredot.model.JaxRsParameterType;
import com.aldevex.miredot.model.RestParameter;
import com.aldevex.miredot.model.objectmodel.TypeConstructionInfoContainer;

import java.lang.annotation.Annotation;

import javax.ws.rs.CookieParam;

/**
 * ParameterAnnotationHandler for RestParameters with @CookieParam Annotation.
 */
public class CookieAnnotationHandler implements ParameterAnnotationHandler {

  @Override
  public void handle(RestParameter restParameter, Annotation annotation, TypeConstructionInfoContainer originalJavaType) {
    restParameter.setParamType(JaxRsParameterType.COOKIE);
    restParameter.setName(((CookieParam) annotation).value());

    MireDotPlugin.getLogger().debug("Added cookie parameter " + restParameter.getName());
  }
}
