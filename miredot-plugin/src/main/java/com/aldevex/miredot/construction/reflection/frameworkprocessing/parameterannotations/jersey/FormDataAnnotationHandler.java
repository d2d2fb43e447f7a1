/*
 * Handles Jersey's multipart @FormDataParam by giving the REST parameter the same FORM type a
 * JAX-RS @FormParam gets, naming it from the annotation's value, and logging that at debug level.
 */
package com.aldevex.miredot.construction.reflection.frameworkprocessing.parameterannotations.jersey;

import com.aldevex.miredot.application.MireDotPlugin;
import com.aldevex.miredot.construction.reflection.frameworkprocessing.parameterannotations.ParameterAnnotationHandler;
import com.aldevex.miredot.model.JaxRsParameterType;
import com.aldevex.miredot.model.RestParameter;
import com.aldevex.miredot.model.objectmodel.TypeConstructionInfoContainer;
import com.sun.jersey.multipart.FormDataParam;

import java.lang.annotation.Annotation;

/**
 * ParameterAnnotationHandler for RestParameters with @FormDataParam Annotation. This is specific for Jersey.
 */
public class FormDataAnnotationHandler implements ParameterAnnotationHandler {

  @Override
  public void handle(RestParameter restParameter,
                     Annotation annotation,
                     TypeConstructionInfoContainer originalJavaType) {
    restParameter.setParamType(JaxRsParameterType.FORM);
    restParameter.setName(((FormDataParam) annotation).value());

    MireDotPlugin.getLogger().debug("Added formdata parameter " + restParameter.getName());
  }
}
