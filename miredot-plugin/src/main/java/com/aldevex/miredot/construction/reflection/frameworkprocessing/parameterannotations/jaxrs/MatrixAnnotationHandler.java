/*
 * Handles JAX-RS @MatrixParam by giving the REST parameter the MATRIX type and the annotation's
 * value as its name, then logging that at debug level.
 */
package com.aldevex.miredot.construction.reflection.frameworkprocessing.parameterannotations.jaxrs;

import com.aldevex.miredot.application.MireDotPlugin;
import com.aldevex.miredot.construction.reflection.frameworkprocessing.parameterannotations.ParameterAnnotationHandler;
import com.aldevex.miredot.model.JaxRsParameterType;
import com.aldevex.miredot.model.RestParameter;
import com.aldevex.miredot.model.objectmodel.TypeConstructionInfoContainer;

import java.lang.annotation.Annotation;

import javax.ws.rs.MatrixParam;

/**
 * ParameterAnnotationHandler for RestParameters with @MatrixParam Annotation.
 */
public class MatrixAnnotationHandler implements ParameterAnnotationHandler {
  /**
   * The annotation must be a MatrixParam or the cast fails; any earlier type and name on this
   * parameter are overwritten, and the type argument is unused.
   */
  @Override
  public void handle(RestParameter restParameter, Annotation annotation, TypeConstructionInfoContainer originalJavaType) {
    restParameter.setParamType(JaxRsParameterType.MATRIX);
    restParameter.setName(((MatrixParam) annotation).value());

    MireDotPlugin.getLogger().debug("Added matrix parameter " + restParameter.getName());
  }
}
