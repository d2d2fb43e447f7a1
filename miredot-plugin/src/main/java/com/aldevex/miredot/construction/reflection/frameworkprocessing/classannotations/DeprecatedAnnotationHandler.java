/*
 * Marks the class-level info as deprecated when the class carries the annotation it is registered
 * for.
 */
package com.aldevex.miredot.construction.reflection.frameworkprocessing.classannotations;

import com.aldevex.miredot.construction.reflection.frameworkprocessing.ClassLevelAnnotationInfo;

import java.lang.annotation.Annotation;

public class DeprecatedAnnotationHandler implements ClassLevelAnnotationHandler {
    /**
     * The flag is never reset here, so a true inherited from a parent info stays.
     */
    @Override
    public void handle(ClassLevelAnnotationInfo classLevelAnnotationInfo, Annotation annotation) {
        // Only sets the flag. The annotation's attributes are never read.
        classLevelAnnotationInfo.setDeprecated(true);
    }
}
