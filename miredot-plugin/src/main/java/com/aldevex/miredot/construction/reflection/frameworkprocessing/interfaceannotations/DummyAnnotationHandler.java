package com.aldevex.miredot.construction.reflection.frameworkprocessing.interfaceannotations;

import com.aldevex.miredot.construction.reflection.frameworkprocessing.ClassLevelAnnotationInfo;
import com.aldevex.miredot.model.RestInterface;

import java.lang.annotation.Annotation;

/**
 * Annotation handler for annotations that need to be skipped
 */
public class DummyAnnotationHandler implements InterfaceAnnotationHandler {

    /**
     * Registering this for a type marks it as known. It is then neither logged as unknown nor
     * given any fallback effect.
     */
    @Override
    public void handle(ClassLevelAnnotationInfo classLevelAnnotationInfo, RestInterface restInterface, Annotation annotation) {
        // Doing nothing
    }

    @Override
    public void handle(ClassLevelAnnotationInfo classLevelAnnotationInfo, RestInterface restInterface) {
        // Doing nothing
    }
}
