/*
 * Copies the request media types of a class-level JAX-RS Consumes annotation into the shared
 * class-level info.
 */
package com.aldevex.miredot.construction.reflection.annotationprocessing.classannotations.jaxrs;

import com.aldevex.miredot.construction.reflection.frameworkprocessing.ClassLevelAnnotationInfo;
import com.aldevex.miredot.construction.reflection.frameworkprocessing.classannotations.ClassLevelAnnotationHandler;

import java.lang.annotation.Annotation;

import javax.ws.rs.Consumes;

public class ConsumesAnnotationHandler implements ClassLevelAnnotationHandler {
    @Override
    public void handle(ClassLevelAnnotationInfo classLevelAnnotationInfo, Annotation annotation) {
        // The cast holds because the group looks up a handler by exact annotation type, and it
        // maps only Consumes to this one.
        final Consumes consumes = (Consumes) annotation;

        classLevelAnnotationInfo.setConsumes(consumes.value());
    }
}
