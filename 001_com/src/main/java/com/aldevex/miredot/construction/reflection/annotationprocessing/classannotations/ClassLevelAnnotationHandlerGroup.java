package com.aldevex.miredot.construction.reflection.annotationprocessing.classannotations;

import com.aldevex.miredot.construction.reflection.frameworkprocessing.ClassLevelAnnotationInfo;

import java.lang.annotation.Annotation;
import java.util.List;

/**
 * Turns a class's annotation list into ClassLevelAnnotationInfo that starts from a parent.
 */
public interface ClassLevelAnnotationHandlerGroup {

    ClassLevelAnnotationInfo handleAll(final List<Annotation> annotationsToProcess, final ClassLevelAnnotationInfo parent);

}
