package com.aldevex.miredot.construction.reflection.frameworkprocessing.interfaceannotations;

import com.aldevex.miredot.construction.reflection.frameworkprocessing.ClassLevelAnnotationInfo;
import com.aldevex.miredot.model.RestInterface;

import java.lang.annotation.Annotation;

import javax.annotation.security.RolesAllowed;

public class RolesAllowedAnnotationHandler implements InterfaceAnnotationHandler {

    @Override
    public void handle(ClassLevelAnnotationInfo classLevelAnnotationInfo, RestInterface restInterface, Annotation annotation) {
        // The cast relies on this handler being registered only under RolesAllowed.class.
        RolesAllowed rolesAllowed = (RolesAllowed) annotation;
        restInterface.setRolesAllowed(rolesAllowed.value());
        // Method-level roles exclude permit-all, so the flag is reset even if set earlier.
        restInterface.setPermitAll(false);
    }

    @Override
    public void handle(ClassLevelAnnotationInfo classLevelAnnotationInfo, RestInterface restInterface) {
        // Class roles are inherited only when the class declares some and the method is not
        // already permit-all.
        if (classLevelAnnotationInfo.getRolesAllowed() != null && !restInterface.isPermitAll()) {
            restInterface.setRolesAllowed(classLevelAnnotationInfo.getRolesAllowed());
        }

    }
}
