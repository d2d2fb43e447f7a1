/*
 * Records the media types a resource method returns on its RestInterface, taken from its own
 * Produces annotation or, when that is absent, from the class-level info.
 */
package com.aldevex.miredot.construction.reflection.annotationprocessing.interfaceannotations.jaxrs;

import com.aldevex.miredot.construction.reflection.frameworkprocessing.ClassLevelAnnotationInfo;
import com.aldevex.miredot.construction.reflection.frameworkprocessing.interfaceannotations.InterfaceAnnotationHandler;
import com.aldevex.miredot.model.RestInterface;

import java.lang.annotation.Annotation;

import javax.ws.rs.Produces;

public class ProducesAnnotationHandler implements InterfaceAnnotationHandler {
    @Override
    public void handle(ClassLevelAnnotationInfo classLevelAnnotationInfo, RestInterface restInterface, Annotation annotation) {
        // Overwrites the class-level value, since the group applies present annotations after the
        // fallback pass.
        restInterface.setProduces(((Produces) annotation).value());
    }

    @Override
    public void handle(ClassLevelAnnotationInfo classLevelAnnotationInfo, RestInterface restInterface) {
        restInterface.setProduces(classLevelAnnotationInfo.getProduces());
    }
}
