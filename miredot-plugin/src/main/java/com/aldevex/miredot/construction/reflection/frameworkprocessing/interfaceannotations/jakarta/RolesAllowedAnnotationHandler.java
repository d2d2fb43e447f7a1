/*
 * Copies the roles from a jakarta RolesAllowed annotation onto a RestInterface. The three-argument
 * handle uses the annotation's own roles. The two-argument handle falls back to the class-level
 * roles instead.
 */
package com.aldevex.miredot.construction.reflection.frameworkprocessing.interfaceannotations.jakarta;

import com.aldevex.miredot.construction.reflection.frameworkprocessing.ClassLevelAnnotationInfo;
import com.aldevex.miredot.construction.reflection.frameworkprocessing.interfaceannotations.InterfaceAnnotationHandler;
import com.aldevex.miredot.model.RestInterface;

import jakarta.annotation.security.RolesAllowed;

import java.lang.annotation.Annotation;

public class RolesAllowedAnnotationHandler implements InterfaceAnnotationHandler {

    @Override
    public void handle(ClassLevelAnnotationInfo classLevelAnnotationInfo,
                       RestInterface restInterface, Annotation annotation) {
        RolesAllowed rolesAllowed = (RolesAllowed) annotation;
        restInterface.setRolesAllowed(rolesAllowed.value());
        // Naming roles clears any permit-all flag set earlier, so the interface is not left marked
        // both ways.
        restInterface.setPermitAll(false);
    }

    @Override
    public void handle(ClassLevelAnnotationInfo classLevelAnnotationInfo, RestInterface restInterface) {
        // Class roles apply only if some are given and the interface is not permit-all; otherwise
        // the current roles stay unchanged.
        if (classLevelAnnotationInfo.getRolesAllowed() != null && !restInterface.isPermitAll())
            restInterface.setRolesAllowed(classLevelAnnotationInfo.getRolesAllowed());
    }
}
