/*
 * Records the media types a RestInterface consumes. A method-level Consumes annotation supplies
 * them from its value array. The two-argument handle takes the class-level value instead.
 */
package com.aldevex.miredot.construction.reflection.frameworkprocessing.interfaceannotations.jaxrs;

import com.aldevex.miredot.construction.reflection.frameworkprocessing.ClassLevelAnnotationInfo;
import com.aldevex.miredot.construction.reflection.frameworkprocessing.interfaceannotations.InterfaceAnnotationHandler;
import com.aldevex.miredot.model.RestInterface;

import java.lang.annotation.Annotation;

import javax.ws.rs.Consumes;

public class ConsumesAnnotationHandler implements InterfaceAnnotationHandler {
    @Override
    public void handle(ClassLevelAnnotationInfo classLevelAnnotationInfo,
                       RestInterface restInterface, Annotation annotation) {
        Consumes consumes = (Consumes) annotation;
        restInterface.setConsumes(consumes.value());
    }

    @Override
    public void handle(ClassLevelAnnotationInfo classLevelAnnotationInfo, RestInterface restInterface) {
        // The class value is passed on with no null or emptiness check, so it replaces whatever
        // was set before.
        restInterface.setConsumes(classLevelAnnotationInfo.getConsumes());

    }
}
