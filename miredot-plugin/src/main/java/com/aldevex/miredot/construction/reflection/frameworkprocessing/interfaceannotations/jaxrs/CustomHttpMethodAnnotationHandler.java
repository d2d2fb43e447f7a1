/*
 * Sets a RestInterface's HTTP operation from a custom verb annotation. That annotation must carry
 * the JAX-RS HttpMethod meta-annotation, whose value names the verb.
 */
package com.aldevex.miredot.construction.reflection.frameworkprocessing.interfaceannotations.jaxrs;

import com.aldevex.miredot.construction.reflection.AnnotationHelper;
import com.aldevex.miredot.construction.reflection.frameworkprocessing.ClassLevelAnnotationInfo;
import com.aldevex.miredot.construction.reflection.frameworkprocessing.interfaceannotations.InterfaceAnnotationHandler;
import com.aldevex.miredot.model.HttpMethod;
import com.aldevex.miredot.model.RestInterface;

import java.lang.annotation.Annotation;

public class CustomHttpMethodAnnotationHandler implements InterfaceAnnotationHandler {

    @Override
    public void handle(ClassLevelAnnotationInfo classLevelAnnotationInfo, RestInterface restInterface, Annotation annotation) {
        // The meta-annotation is looked up through AnnotationHelper on the class of the given
        // annotation instance; the code then reads its value without a null check.
        javax.ws.rs.HttpMethod httpMethodAnnotation = AnnotationHelper.getAnnotation(annotation.getClass(), javax.ws.rs.HttpMethod.class);

        // The verb string is wrapped in a new HttpMethod rather than one of the fixed constants
        // used by the plain verb handlers.
        restInterface.setHttpOperation(new HttpMethod(httpMethodAnnotation.value()));
    }

    /**
     * A verb is not taken from class level, so this variant changes nothing.
     */
    @Override
    public void handle(ClassLevelAnnotationInfo classLevelAnnotationInfo, RestInterface restInterface) {
    }
}
