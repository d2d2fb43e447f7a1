/*
 * Records a REST method's request media types on its RestInterface, either from a jakarta Consumes
 * annotation on the method or from the value already gathered at class level.
 */
package com.aldevex.miredot.construction.reflection.frameworkprocessing.interfaceannotations.jakarta;

import com.aldevex.miredot.construction.reflection.frameworkprocessing.ClassLevelAnnotationInfo;
import com.aldevex.miredot.construction.reflection.frameworkprocessing.interfaceannotations.InterfaceAnnotationHandler;
import com.aldevex.miredot.model.RestInterface;

import jakarta.ws.rs.Consumes;

import java.lang.annotation.Annotation;

/**
 * The jakarta counterpart of the javax {@link Consumes} handler: the method's media types, else the
 * class's.
 */
public class ConsumesAnnotationHandler implements InterfaceAnnotationHandler {
    @Override
    public void handle(ClassLevelAnnotationInfo classLevelAnnotationInfo, RestInterface restInterface, Annotation annotation) {
        // The cast is unchecked, so only a jakarta Consumes annotation may be passed here; its
        // whole value array is stored.
        restInterface.setConsumes(((Consumes) annotation).value());
    }

    @Override
    public void handle(ClassLevelAnnotationInfo classLevelAnnotationInfo, RestInterface restInterface) {
        // Copies the class-level value as it is.
        restInterface.setConsumes(classLevelAnnotationInfo.getConsumes());
    }
}
