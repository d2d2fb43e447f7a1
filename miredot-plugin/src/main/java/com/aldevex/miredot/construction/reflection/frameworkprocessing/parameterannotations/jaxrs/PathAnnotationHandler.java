/*
 * Handles JAX-RS @PathParam by giving the REST parameter the PATH type and the annotation's value
 * as its name, then logging that at debug level.
 */
package com.aldevex.miredot.construction.reflection.frameworkprocessing.parameterannotations.jaxrs;

import com.aldevex.miredot.application.MireDotPlugin;
import com.aldevex.miredot.construction.reflection.frameworkprocessing.parameterannotations.ParameterAnnotationHandler;
import com.aldevex.miredot.model.JaxRsParameterType;
import com.aldevex.miredot.model.RestParameter;
import com.aldevex.miredot.model.objectmodel.TypeConstructionInfoContainer;

import java.lang.annotation.Annotation;

import javax.ws.rs.PathParam;

/**
 * ParameterAnnotationHandler for RestParameters with @PathParam Annotation.
 */
public class PathAnnotationHandler implements ParameterAnnotationHandler {

  @Override
  public void handle(RestParameter restParameter,
                     Annotation annotation,
                     TypeConstructionInfoContainer originalJavaType) {
    restParameter.setParamType(JaxRsParameterType.PATH);
    restParameter.setName(((PathParam) annotation).value());

    MireDotPlugin.getLogger().debug("Added path parameter " + restParameter.getName());
  }
}
