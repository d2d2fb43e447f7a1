/*
 * Sets the deprecated flag of a RestInterface, either from the method annotation or, in the
 * fallback variant, from the class-level info.
 */
package com.aldevex.miredot.construction.reflection.frameworkprocessing.interfaceannotations;

import com.aldevex.miredot.construction.reflection.frameworkprocessing.ClassLevelAnnotationInfo;
import com.aldevex.miredot.model.RestInterface;

import java.lang.annotation.Annotation;

public class DeprecatedAnnotationHandler implements InterfaceAnnotationHandler {
    @Override
    public void handle(ClassLevelAnnotationInfo classLevelAnnotationInfo, RestInterface restInterface, Annotation annotation) {
        // Only the annotation's presence matters, so its attributes are not read.
        restInterface.setDeprecated(true);
    }
    /**
     * Copying the class flag marks a method in a deprecated class as deprecated even without its
     * own annotation.
     */
    @Override
    public void handle(ClassLevelAnnotationInfo classLevelAnnotationInfo, RestInterface restInterface) {
        // This overwrites the flag, so it also clears any earlier true value.
        restInterface.setDeprecated(classLevelAnnotationInfo.isDeprecated());
    }
}
