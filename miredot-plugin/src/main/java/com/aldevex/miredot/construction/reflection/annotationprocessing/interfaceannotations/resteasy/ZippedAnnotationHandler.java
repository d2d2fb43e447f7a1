/*
 * Marks a REST interface as zipped whenever the handled annotation is present, setting the flag to
 * true; the class-level-only entry point changes nothing.
 */
package com.aldevex.miredot.construction.reflection.annotationprocessing.interfaceannotations.resteasy;

import com.aldevex.miredot.construction.reflection.frameworkprocessing.ClassLevelAnnotationInfo;
import com.aldevex.miredot.construction.reflection.frameworkprocessing.interfaceannotations.InterfaceAnnotationHandler;
import com.aldevex.miredot.model.RestInterface;

import java.lang.annotation.Annotation;

/**
 * Marks RestInterfaces carrying a RESTEasy zip annotation as zipped.
 */
public class ZippedAnnotationHandler implements InterfaceAnnotationHandler {

    @Override
    public void handle(ClassLevelAnnotationInfo classLevelAnnotationInfo, RestInterface restInterface, Annotation annotation) {
        restInterface.setZipped(true);
    }

    /**
     * With no annotation to react to there is nothing to mark, so the zipped flag keeps whatever
     * value it had.
     */
    @Override
    public void handle(ClassLevelAnnotationInfo classLevelAnnotationInfo, RestInterface restInterface) {

    }
}
