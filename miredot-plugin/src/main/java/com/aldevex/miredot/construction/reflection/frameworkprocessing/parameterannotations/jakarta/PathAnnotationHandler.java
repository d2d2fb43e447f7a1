/*
 * Marks a RestParameter as a PATH parameter named by the PathParam annotation's value when the
 * group routes that annotation here.
 */
package com.aldevex.miredot.construction.reflection.frameworkprocessing.parameterannotations.jakarta;

import com.aldevex.miredot.application.MireDotPlugin;
import com.aldevex.miredot.construction.reflection.frameworkprocessing.parameterannotations.ParameterAnnotationHandler;
import com.aldevex.miredot.model.JaxRsParameterType;
import com.aldevex.miredot.model.RestParameter;
import com.aldevex.miredot.model.objectmodel.TypeConstructionInfoContainer;

import jakarta.ws.rs.PathParam;

import java.lang.annotation.Annotation;

public class PathAnnotationHandler implements ParameterAnnotationHandler
{
   
   /***
    * {@inheritDoc}
    */
   @Override
   public void handle(final RestParameter restParameter, final Annotation annotation, final TypeConstructionInfoContainer originalJavaType)
   {
      restParameter.setParamType(JaxRsParameterType.PATH);
      // The cast assumes a PathParam; the group's registration keeps other annotation types away,
      // and a mismatch would throw a ClassCastException.
      restParameter.setName(((PathParam) annotation).value());
      
      MireDotPlugin.getLogger().debug("Added path parameter " + restParameter.getName());
   }
   
}
