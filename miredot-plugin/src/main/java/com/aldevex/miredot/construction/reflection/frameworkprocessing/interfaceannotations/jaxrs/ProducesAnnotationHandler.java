/*
 * Records the media types a RestInterface produces. A method-level Produces annotation supplies
 * them from its value array. The two-argument handle takes the class-level value instead.
 */
package com.aldevex.miredot.construction.reflection.frameworkprocessing.interfaceannotations.jaxrs;

import com.aldevex.miredot.construction.reflection.frameworkprocessing.ClassLevelAnnotationInfo;
import com.aldevex.miredot.construction.reflection.frameworkprocessing.interfaceannotations.InterfaceAnnotationHandler;
import com.aldevex.miredot.model.RestInterface;

import java.lang.annotation.Annotation;

import javax.ws.rs.Produces;

public class ProducesAnnotationHandler implements InterfaceAnnotationHandler {
    @Override
    public void handle(ClassLevelAnnotationInfo classLevelAnnotationInfo,
                       RestInterface restInterface, Annotation annotation) {
        Produces produces = (Produces) annotation;
        restInterface.setProduces(produces.value());
    }

    @Override
    public void handle(ClassLevelAnnotationInfo classLevelAnnotationInfo, RestInterface restInterface) {
        // The class value is passed on with no null or emptiness check, so whatever it holds
        // replaces the current setting.
        restInterface.setProduces(classLevelAnnotationInfo.getProduces());
    }
}
