/*
 * Handles JAX-RS @QueryParam by giving the REST parameter the QUERY type and the annotation's
 * value as its name, then logging that at debug level.
 */
package com.aldevex.miredot.construction.reflection.frameworkprocessing.parameterannotations.jaxrs;

import com.aldevex.miredot.application.MireDotPlugin;
import com.aldevex.miredot.construction.reflection.frameworkprocessing.parameterannotations.ParameterAnnotationHandler;
import com.aldevex.miredot.model.JaxRsParameterType;
import com.aldevex.miredot.model.RestParameter;
import com.aldevex.miredot.model.objectmodel.TypeConstructionInfoContainer;

import java.lang.annotation.Annotation;

import javax.ws.rs.QueryParam;

/**
 * ParameterAnnotationHandler for RestParameters with @QueryParam Annotation.
 */
public class QueryAnnotationHandler implements ParameterAnnotationHandler {
  @Override
  public void handle(RestParameter restParameter,
                     Annotation annotation,
                     TypeConstructionInfoContainer originalJavaType) {
    restParameter.setParamType(JaxRsParameterType.QUERY);
    restParameter.setName(((QueryParam) annotation).value());

    MireDotPlugin.getLogger().debug("Added query parameter " + restParameter.getName());
  }
}
