package com.aldevex.miredot.construction.reflection.frameworkprocessing.classannotations;

import com.aldevex.miredot.construction.reflection.frameworkprocessing.ClassLevelAnnotationInfo;

import java.lang.annotation.Annotation;

/**
 * Each handler is registered under one annotation type and may cast the annotation to that type
 * without checking.
 */
public interface ClassLevelAnnotationHandler {

    /**
     * Process a given annotation into the given ClassLevelAnnotationInfo
     *
     * @param classLevelAnnotationInfo info collecting the class level annotation results
     * @param annotation      any annotation to be processed
     */
    void handle(ClassLevelAnnotationInfo classLevelAnnotationInfo, Annotation annotation);

}
