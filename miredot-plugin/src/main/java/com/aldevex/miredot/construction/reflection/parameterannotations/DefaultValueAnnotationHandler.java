/*
 * Copies the value of a default-value annotation onto a REST parameter, taking it from the
 * annotation's string form through the shared extraction helper, then logs the stored value at
 * debug level.
 */
package com.aldevex.miredot.construction.reflection.parameterannotations;

import com.aldevex.miredot.application.MireDotPlugin;
import com.aldevex.miredot.construction.reflection.AbstractHandler;
import com.aldevex.miredot.model.RestParameter;
import com.aldevex.miredot.model.objectmodel.TypeConstructionInfoContainer;

import java.lang.annotation.Annotation;

public class DefaultValueAnnotationHandler extends AbstractHandler implements ParameterAnnotationHandler {
    @Override
    public void handle(RestParameter restParameter, Annotation annotation, TypeConstructionInfoContainer originalJavaType) {
        // annotation must not be null, since toString is called on it directly; whatever the
        // helper returns, including null, is stored unchecked.
        restParameter.setDefaultValue(extractValueFromAnnotation(annotation.toString()));
        MireDotPlugin.getLogger().debug("Set default value " + restParameter.getDefaultValue());
    }
}
