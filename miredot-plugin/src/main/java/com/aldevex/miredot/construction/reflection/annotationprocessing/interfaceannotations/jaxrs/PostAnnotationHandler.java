/*
 * Sets a REST interface's HTTP operation to POST when called with the annotation; the overload
 * without one is empty and leaves the interface untouched.
 */
package com.aldevex.miredot.construction.reflection.annotationprocessing.interfaceannotations.jaxrs;

import com.aldevex.miredot.construction.reflection.frameworkprocessing.ClassLevelAnnotationInfo;
import com.aldevex.miredot.construction.reflection.frameworkprocessing.interfaceannotations.InterfaceAnnotationHandler;
import com.aldevex.miredot.model.HttpMethod;
import com.aldevex.miredot.model.RestInterface;

import java.lang.annotation.Annotation;

public class PostAnnotationHandler implements InterfaceAnnotationHandler {
    @Override
    public void handle(ClassLevelAnnotationInfo classLevelAnnotationInfo, RestInterface restInterface, Annotation annotation) {
        // The annotation argument is ignored, and POST replaces any operation the interface held
        // before.
        restInterface.setHttpOperation(HttpMethod.POST);
    }

    @Override
    public void handle(ClassLevelAnnotationInfo classLevelAnnotationInfo, RestInterface restInterface) {

    }
}
