/*
 * Sets the class-level path from a jakarta Path annotation.
 */
package com.aldevex.miredot.construction.reflection.frameworkprocessing.classannotations.jakarta;

import com.aldevex.miredot.construction.reflection.frameworkprocessing.ClassLevelAnnotationInfo;
import com.aldevex.miredot.construction.reflection.frameworkprocessing.PathHelper;
import com.aldevex.miredot.construction.reflection.frameworkprocessing.classannotations.ClassLevelAnnotationHandler;

import jakarta.ws.rs.Path;

import java.lang.annotation.Annotation;

/**
 * The jakarta counterpart of the javax class-level {@link Path} handler.
 */
public class PathAnnotationHandler implements ClassLevelAnnotationHandler {

    @Override
    public void handle(ClassLevelAnnotationInfo classLevelAnnotationInfo, Annotation annotation) {
        // The value is sanitized before it is stored. For example, "users/" becomes "/users" and
        // "/" becomes "", so a method path can be appended by plain concatenation.
        classLevelAnnotationInfo.setPath(PathHelper.sanitizeClassLevelPath(((Path) annotation).value()));
    }
}
