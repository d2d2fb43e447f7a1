/*
 * Stores the roles of a jakarta RolesAllowed annotation on the class-level info.
 */
package com.aldevex.miredot.construction.reflection.frameworkprocessing.classannotations.jakarta;

import com.aldevex.miredot.construction.reflection.frameworkprocessing.ClassLevelAnnotationInfo;
import com.aldevex.miredot.construction.reflection.frameworkprocessing.classannotations.ClassLevelAnnotationHandler;

import jakarta.annotation.security.RolesAllowed;

import java.lang.annotation.Annotation;

/**
 * The jakarta counterpart of the javax class-level RolesAllowed handler; PermitAll and
 * RolesAllowed reset each other.
 */
public class RolesAllowedAnnotationHandler implements ClassLevelAnnotationHandler {
    @Override
    public void handle(ClassLevelAnnotationInfo classLevelAnnotationInfo, Annotation annotation) {
        // The array is stored as returned. Even an empty array is not null, so the interface
        // fallback still copies it as the method's roles.
        classLevelAnnotationInfo.setRolesAllowed(((RolesAllowed) annotation).value());
        // Clears any permit-all flag that came from a parent info.
        classLevelAnnotationInfo.setPermitAll(false);
    }
}
