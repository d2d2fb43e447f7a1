package com.aldevex.miredot.construction.reflection.frameworkprocessing.classannotations;

import com.aldevex.miredot.construction.reflection.frameworkprocessing.ClassLevelAnnotationInfo;

import java.lang.annotation.Annotation;

import javax.annotation.security.RolesAllowed;

public class RolesAllowedAnnotationHandler implements   ClassLevelAnnotationHandler {
    @Override
    public void handle(ClassLevelAnnotationInfo classLevelAnnotationInfo, Annotation annotation) {
        // The cast relies on registration under RolesAllowed only. Clearing permitAll mirrors
        // PermitAllAnnotationHandler, so the later annotation wins.
        classLevelAnnotationInfo.setRolesAllowed(((RolesAllowed) annotation).value());
        classLevelAnnotationInfo.setPermitAll(false);
    }
}
