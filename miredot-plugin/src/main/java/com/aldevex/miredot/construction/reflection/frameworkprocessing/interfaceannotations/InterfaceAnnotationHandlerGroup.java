package com.aldevex.miredot.construction.reflection.frameworkprocessing.interfaceannotations;

import com.aldevex.miredot.construction.reflection.frameworkprocessing.ClassLevelAnnotationInfo;
import com.aldevex.miredot.model.RestInterface;

import java.lang.annotation.Annotation;
import java.util.List;

/**
 * At the level of a JAX-RS Resource Class we can expect some specific annotations. This class provides
 * the API to handle annotations which are discovered during reflection analysis.
 */
public interface InterfaceAnnotationHandlerGroup {

    /**
     * Lets handlers for absent annotations fill in from class-level information, then applies
     * one method's annotations to currentInterface.
     */
    void applyAnnotations(ClassLevelAnnotationInfo classLevelAnnotationInfo,
                          List<Annotation> annotationList, RestInterface currentInterface);
}
