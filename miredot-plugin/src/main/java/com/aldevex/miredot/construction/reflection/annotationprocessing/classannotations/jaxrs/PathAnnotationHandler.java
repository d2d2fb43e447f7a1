/*
 * Turns a class-level JAX-RS Path annotation into the class's base path. The raw value goes
 * through PathHelper.sanitizeClassLevelPath before it is stored.
 */
package com.aldevex.miredot.construction.reflection.annotationprocessing.classannotations.jaxrs;

import com.aldevex.miredot.construction.reflection.frameworkprocessing.ClassLevelAnnotationInfo;
import com.aldevex.miredot.construction.reflection.frameworkprocessing.PathHelper;
import com.aldevex.miredot.construction.reflection.frameworkprocessing.classannotations.ClassLevelAnnotationHandler;

import java.lang.annotation.Annotation;

import javax.ws.rs.Path;

public class PathAnnotationHandler implements ClassLevelAnnotationHandler {
    @Override
    public void handle(ClassLevelAnnotationInfo classLevelAnnotationInfo, Annotation annotation) {
        // The cast is valid because the group dispatches here only for Path annotations.
        final String path = ((Path)annotation).value();
        classLevelAnnotationInfo.setPath(PathHelper.sanitizeClassLevelPath(path));
    }
}
