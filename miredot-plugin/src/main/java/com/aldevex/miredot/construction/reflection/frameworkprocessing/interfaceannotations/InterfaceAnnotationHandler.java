package com.aldevex.miredot.construction.reflection.frameworkprocessing.interfaceannotations;

import com.aldevex.miredot.construction.reflection.frameworkprocessing.ClassLevelAnnotationInfo;
import com.aldevex.miredot.model.RestInterface;

import java.lang.annotation.Annotation;

/**
 * At the level of a JAX-RS Resource Class we can expect some specific annotations. This interface provides
 * the API to handle annotations which are discovered during reflection analysis.
 */
public interface InterfaceAnnotationHandler {
    /**
     * Apply the annotation to the context
     *
     * @param classLevelAnnotationInfo
     *         Stores information about the class, and the class annotations.
     * @param currentInterface
     *         In which the known results are stored.
     * @param annotation
     *         The annotation we need to handle
     */
    void handle(ClassLevelAnnotationInfo classLevelAnnotationInfo, RestInterface currentInterface, Annotation annotation);

    /**
     * If the current context doesn't have the annotation, we might still want to apply the annotation
     *
     * @param classLevelAnnotationInfo
     *         Stores information about the class, and the class annotations.
     * @param currentInterface
     *         In which the known results are stored.
     */
    void handle(ClassLevelAnnotationInfo classLevelAnnotationInfo, RestInterface currentInterface);
}
