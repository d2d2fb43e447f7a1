/*
 * Copies the media types of a jakarta Consumes annotation onto the class-level info.
 */
package com.aldevex.miredot.construction.reflection.frameworkprocessing.classannotations.jakarta;

import com.aldevex.miredot.construction.reflection.frameworkprocessing.ClassLevelAnnotationInfo;
import com.aldevex.miredot.construction.reflection.frameworkprocessing.classannotations.ClassLevelAnnotationHandler;

import jakarta.ws.rs.Consumes;

import java.lang.annotation.Annotation;

/**
 * The jakarta counterpart of the javax class-level {@link Consumes} handler.
 */
public class ConsumesAnnotationHandler implements ClassLevelAnnotationHandler {

    @Override
    public void handle(ClassLevelAnnotationInfo classLevelAnnotationInfo, Annotation annotation) {
        // This replaces any consumes inherited from a parent info. The cast expects registration
        // under jakarta Consumes only.
        classLevelAnnotationInfo.setConsumes(((Consumes) annotation).value());
    }
}
