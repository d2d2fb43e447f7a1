/*
 * Handles JAX-RS @FormParam by giving the REST parameter the FORM type and the annotation's value
 * as its name, then logging that at debug level.
 */
package com.aldevex.miredot.construction.reflection.frameworkprocessing.parameterannotations.jaxrs;

import com.aldevex.miredot.application.MireDotPlugin;
import com.aldevex.miredot.construction.reflection.frameworkprocessing.parameterannotations.ParameterAnnotationHandler;
import com.aldevex.miredot.model.JaxRsParameterType;
import com.aldevex.miredot.model.RestParameter;
import com.aldevex.miredot.model.objectmodel.TypeConstructionInfoContainer;

import java.lang.annotation.Annotation;

import javax.ws.rs.FormParam;

/**
 * ParameterAnnotationHandler for RestParameters with @FormParam Annotation.
 */
public class FormAnnotationHandler implements ParameterAnnotationHandler {
  /**
   * Overwrites any type and name set earlier on this parameter; a non-FormParam annotation fails
   * the cast, and the type argument is ignored.
   */
  @Override
  public void handle(RestParameter restParameter, Annotation annotation, TypeConstructionInfoContainer originalJavaType) {
    restParameter.setParamType(JaxRsParameterType.FORM);
    restParameter.setName(((FormParam) annotation).value());

    MireDotPlugin.getLogger().debug("Added form parameter " + restParameter.getName());
  }
}
