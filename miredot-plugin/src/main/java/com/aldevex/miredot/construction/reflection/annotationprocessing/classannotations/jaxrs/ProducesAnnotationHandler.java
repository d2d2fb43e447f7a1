/*
 * Copies the response media types of a class-level JAX-RS Produces annotation into the shared
 * class-level info, in the same way the Consumes handler does.
 */
package com.aldevex.miredot.construction.reflection.annotationprocessing.classannotations.jaxrs;

import com.aldevex.miredot.construction.reflection.frameworkprocessing.ClassLevelAnnotationInfo;
import com.aldevex.miredot.construction.reflection.frameworkprocessing.classannotations.ClassLevelAnnotationHandler;

import java.lang.annotation.Annotation;

import javax.ws.rs.Produces;

public class ProducesAnnotationHandler implements ClassLevelAnnotationHandler {
    @Override
    public void handle(ClassLevelAnnotationInfo classLevelAnnotationInfo, Annotation annotation) {
        final Produces produces = (Produces) annotation;

        // The value array is passed on as is, with no sanitising step, unlike the path handlers.
        classLevelAnnotationInfo.setProduces(produces.value());
    }
}
