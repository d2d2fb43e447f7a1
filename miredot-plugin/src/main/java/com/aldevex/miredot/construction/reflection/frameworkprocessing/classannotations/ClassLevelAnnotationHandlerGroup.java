package com.aldevex.miredot.construction.reflection.frameworkprocessing.classannotations;

import com.aldevex.miredot.construction.reflection.frameworkprocessing.ClassLevelAnnotationInfo;

import java.lang.annotation.Annotation;
import java.util.List;

/**
 * Applies a class's annotation list to the given ClassLevelAnnotationInfo and returns it.
 */
public interface ClassLevelAnnotationHandlerGroup {

    ClassLevelAnnotationInfo handleAll(final List<Annotation> annotationsToProcess, final ClassLevelAnnotationInfo classLevelAnnotationInfo);

}
