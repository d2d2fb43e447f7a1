package com.aldevex.miredot.construction.reflection.frameworkprocessing.interfaceannotations.jakarta;

import com.aldevex.miredot.construction.reflection.frameworkprocessing.ClassLevelAnnotationInfo;
import com.aldevex.miredot.construction.reflection.frameworkprocessing.interfaceannotations.InterfaceAnnotationHandler;
import com.aldevex.miredot.model.HttpMethod;
import com.aldevex.miredot.model.RestInterface;

import java.lang.annotation.Annotation;

/**
 * Handles verb annotations that carry the jakarta HttpMethod meta-annotation; the verb name is
 * its value.
 */
public class CustomHttpMethodAnnotationHandler implements InterfaceAnnotationHandler {

    @Override
    public void handle(ClassLevelAnnotationInfo classLevelAnnotationInfo, RestInterface restInterface, Annotation annotation) {
        restInterface.setHttpOperation(new HttpMethod(annotation.annotationType().getAnnotation(jakarta.ws.rs.HttpMethod.class).value()));
    }

    /**
     * Empty: the HTTP verb has no class-level fallback.
     */
    @Override
    public void handle(ClassLevelAnnotationInfo classLevelAnnotationInfo, RestInterface restInterface) {
    }
}
