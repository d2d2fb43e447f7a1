package com.aldevex.miredot.construction.reflection.frameworkprocessing.classannotations;

import com.aldevex.miredot.construction.reflection.frameworkprocessing.ClassLevelAnnotationInfo;

import java.lang.annotation.Annotation;

/**
 * Lets an annotation be recognised while leaving the info unchanged.
 */
public class DummyAnnotationHandler implements ClassLevelAnnotationHandler {
    @Override
    public void handle(ClassLevelAnnotationInfo classLevelAnnotationInfo, Annotation annotation) {
    }
}
