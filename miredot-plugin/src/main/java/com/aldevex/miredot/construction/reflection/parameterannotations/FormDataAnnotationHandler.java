/*
 * Marks a RestParameter as a form parameter from a form-data annotation, naming it from that
 * annotation, and logs the result at debug level. The parameter is changed in place and nothing is
 * returned; the third argument is not read.
 */
package com.aldevex.miredot.construction.reflection.parameterannotations;

import com.aldevex.miredot.application.MireDotPlugin;
import com.aldevex.miredot.construction.reflection.AbstractHandler;
import com.aldevex.miredot.model.JaxRsParameterType;
import com.aldevex.miredot.model.RestParameter;
import com.aldevex.miredot.model.objectmodel.TypeConstructionInfoContainer;

import java.lang.annotation.Annotation;

public class FormDataAnnotationHandler extends AbstractHandler implements ParameterAnnotationHandler {
    @Override
    public void handle(RestParameter restParameter, Annotation annotation, TypeConstructionInfoContainer originalJavaType) {
        // Form-data parameters get the same FORM type as plain form parameters. The name is the
        // annotation's extracted value.
        restParameter.setParamType(JaxRsParameterType.FORM);
        restParameter.setName(extractValueFromAnnotation(annotation.toString()));

        // The name is read back from the parameter, so the log shows the value just stored.
        MireDotPlugin.getLogger().debug("Added formdata parameter " + restParameter.getName());
    }
}
