/*
 * Marks a RestParameter as a FORM parameter and takes its name from the FormParam annotation's
 * value when the group routes that annotation here.
 */
package com.aldevex.miredot.construction.reflection.frameworkprocessing.parameterannotations.jakarta;

import com.aldevex.miredot.application.MireDotPlugin;
import com.aldevex.miredot.construction.reflection.frameworkprocessing.parameterannotations.ParameterAnnotationHandler;
import com.aldevex.miredot.model.JaxRsParameterType;
import com.aldevex.miredot.model.RestParameter;
import com.aldevex.miredot.model.objectmodel.TypeConstructionInfoContainer;

import jakarta.ws.rs.FormParam;

import java.lang.annotation.Annotation;

public class FormAnnotationHandler implements ParameterAnnotationHandler
{
   
   /***
    * {@inheritDoc}
    */
   @Override
   public void handle(final RestParameter restParameter, final Annotation annotation, TypeConstructionInfoContainer originalJavaType)
   {
      restParameter.setParamType(JaxRsParameterType.FORM);
      // The cast assumes the group dispatched a FormParam; registration under that type alone
      // keeps other annotations from reaching this line.
      restParameter.setName(((FormParam) annotation).value());
      
      MireDotPlugin.getLogger().debug("Added form parameter " + restParameter.getName());
   }
}
