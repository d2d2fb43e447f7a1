/*
 * Copies the media types of a jakarta Produces annotation onto the class-level info.
 */
package com.aldevex.miredot.construction.reflection.frameworkprocessing.classannotations.jakarta;

import com.aldevex.miredot.construction.reflection.frameworkprocessing.ClassLevelAnnotationInfo;
import com.aldevex.miredot.construction.reflection.frameworkprocessing.classannotations.ClassLevelAnnotationHandler;

import jakarta.ws.rs.Produces;

import java.lang.annotation.Annotation;

/**
 * The jakarta counterpart of the javax class-level {@link Produces} handler.
 */
public class ProducesAnnotationHandler implements ClassLevelAnnotationHandler {

    @Override
    public void handle(ClassLevelAnnotationInfo classLevelAnnotationInfo, Annotation annotation) {
        // This replaces any produces inherited from a parent info. The cast expects registration
        // under jakarta Produces only.
        classLevelAnnotationInfo.setProduces(((Produces) annotation).value());
    }
}
