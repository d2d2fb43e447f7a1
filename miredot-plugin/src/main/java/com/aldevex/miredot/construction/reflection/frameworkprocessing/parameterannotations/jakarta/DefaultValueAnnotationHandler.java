/*
 * Copies a DefaultValue annotation's value onto the RestParameter as its default, leaving type and
 * name alone, so it combines with whichever naming annotation sits on the same parameter.
 */
package com.aldevex.miredot.construction.reflection.frameworkprocessing.parameterannotations.jakarta;

import com.aldevex.miredot.application.MireDotPlugin;
import com.aldevex.miredot.construction.reflection.frameworkprocessing.parameterannotations.ParameterAnnotationHandler;
import com.aldevex.miredot.model.RestParameter;
import com.aldevex.miredot.model.objectmodel.TypeConstructionInfoContainer;

import jakarta.ws.rs.DefaultValue;

import java.lang.annotation.Annotation;

public class DefaultValueAnnotationHandler implements ParameterAnnotationHandler
{
   
   /***
    * {@inheritDoc}
    */
   @Override
   public void handle(final RestParameter restParameter, final Annotation annotation, final TypeConstructionInfoContainer originalJavaType)
   {
      // Only the default is set; the name and parameter type come from the sibling annotation's
      // handler, which may run before or after this one.
      restParameter.setDefaultValue(((DefaultValue) annotation).value());
      
      MireDotPlugin.getLogger().debug("Set default value " + restParameter.getDefaultValue());
   }
   
}
