/*
 * Sets a RestInterface's HTTP operation from an annotation that carries a javax.ws.rs.HttpMethod
 * meta-annotation, as custom verb annotations do.
 */
package com.aldevex.miredot.construction.reflection.annotationprocessing.interfaceannotations.jaxrs;

import com.aldevex.miredot.construction.reflection.AnnotationHelper;
import com.aldevex.miredot.construction.reflection.frameworkprocessing.ClassLevelAnnotationInfo;
import com.aldevex.miredot.construction.reflection.frameworkprocessing.interfaceannotations.InterfaceAnnotationHandler;
import com.aldevex.miredot.model.HttpMethod;
import com.aldevex.miredot.model.RestInterface;

import java.lang.annotation.Annotation;

public class CustomHttpMethodAnnotationHandler implements InterfaceAnnotationHandler {
    @Override
    public void handle(ClassLevelAnnotationInfo classLevelAnnotationInfo, RestInterface restInterface, Annotation annotation) {
        // The verb name is the value of the HttpMethod annotation that AnnotationHelper finds for
        // the annotation's runtime class.
        restInterface.setHttpOperation(
                new HttpMethod(AnnotationHelper.getAnnotation(annotation.getClass(), javax.ws.rs.HttpMethod.class).value()));
    }

    /**
     * Does nothing, so when this annotation is absent the operation stays as other handlers set
     * it.
     */
    @Override
    public void handle(ClassLevelAnnotationInfo classLevelAnnotationInfo, RestInterface restInterface) {

    }
}
