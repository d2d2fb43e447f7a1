package com.aldevex.miredot.construction.reflection.frameworkprocessing.interfaceannotations;

import com.aldevex.miredot.construction.reflection.frameworkprocessing.ClassLevelAnnotationInfo;
import com.aldevex.miredot.model.RestInterface;

import java.lang.annotation.Annotation;

public class PermitAllAnnotationHandler implements InterfaceAnnotationHandler {

    @Override
    public void handle(ClassLevelAnnotationInfo classLevelAnnotationInfo, RestInterface restInterface) {
        // Method-level roles take precedence. Class-level permit-all is copied only while the
        // interface holds no roles.
        if (restInterface.getRolesAllowed() == null) {
            restInterface.setPermitAll(classLevelAnnotationInfo.isPermitAll());
        }
    }

    @Override
    public void handle(ClassLevelAnnotationInfo classLevelAnnotationInfo, RestInterface restInterface, Annotation annotation) {
        // Explicit permit-all on the method wins, so any roles already set are cleared.
        restInterface.setPermitAll(true);
        restInterface.setRolesAllowed(null);
    }
}
