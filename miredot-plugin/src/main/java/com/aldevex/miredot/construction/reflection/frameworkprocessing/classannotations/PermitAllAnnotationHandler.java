package com.aldevex.miredot.construction.reflection.frameworkprocessing.classannotations;

import com.aldevex.miredot.construction.reflection.frameworkprocessing.ClassLevelAnnotationInfo;

import java.lang.annotation.Annotation;

public class PermitAllAnnotationHandler implements ClassLevelAnnotationHandler {
    @Override
    public void handle(ClassLevelAnnotationInfo classLevelAnnotationInfo, Annotation annotation) {
        classLevelAnnotationInfo.setPermitAll(true);
        // PermitAll and RolesAllowed reset each other, so whichever is handled last wins.
        classLevelAnnotationInfo.setRolesAllowed(null);
    }
}
