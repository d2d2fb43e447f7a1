/*
 * Records a REST method's response media types on its RestInterface, either from a jakarta
 * Produces annotation on the method or from the value gathered at class level.
 */
package com.aldevex.miredot.construction.reflection.frameworkprocessing.interfaceannotations.jakarta;

import com.aldevex.miredot.construction.reflection.frameworkprocessing.ClassLevelAnnotationInfo;
import com.aldevex.miredot.construction.reflection.frameworkprocessing.interfaceannotations.InterfaceAnnotationHandler;
import com.aldevex.miredot.model.RestInterface;

import jakarta.ws.rs.Produces;

import java.lang.annotation.Annotation;

/**
 * The jakarta counterpart of the javax {@link Produces} handler: the method's media types, else the
 * class's.
 */
public class ProducesAnnotationHandler implements InterfaceAnnotationHandler {
    @Override
    public void handle(ClassLevelAnnotationInfo classLevelAnnotationInfo, RestInterface restInterface, Annotation annotation) {
        // The cast is unchecked, so only a jakarta Produces annotation may be passed; the full
        // value array is stored.
        restInterface.setProduces(((Produces) annotation).value());
    }

    @Override
    public void handle(ClassLevelAnnotationInfo classLevelAnnotationInfo, RestInterface restInterface) {
        // The class-level value is copied unchanged.
        restInterface.setProduces(classLevelAnnotationInfo.getProduces());
    }
}
