package com.aldevex.miredot.construction.reflection.frameworkprocessing.interfaceannotations.jaxrs;

import com.aldevex.miredot.construction.reflection.frameworkprocessing.ClassLevelAnnotationInfo;
import com.aldevex.miredot.construction.reflection.frameworkprocessing.interfaceannotations.InterfaceAnnotationHandler;
import com.aldevex.miredot.model.HttpMethod;
import com.aldevex.miredot.model.RestInterface;

import java.lang.annotation.Annotation;

/**
 * Sets the verb to OPTIONS for JAX-RS OPTIONS. The annotation has no values to read.
 */
public class OptionsAnnotationHandler implements InterfaceAnnotationHandler {
    @Override
    public void handle(ClassLevelAnnotationInfo classLevelAnnotationInfo,
                       RestInterface restInterface, Annotation annotation) {
        restInterface.setHttpOperation(HttpMethod.OPTIONS);
    }

    /**
     * Empty: the HTTP verb is never taken from the class level.
     */
    @Override
    public void handle(ClassLevelAnnotationInfo classLevelAnnotationInfo, RestInterface restInterface) {
    }
}
