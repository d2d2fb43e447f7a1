/*
 * Sets a REST method's URL and alias paths by joining its jakarta Path value onto the class-level
 * path and aliases; the overload without an annotation copies the class path alone.
 */
package com.aldevex.miredot.construction.reflection.frameworkprocessing.interfaceannotations.jakarta;

import com.aldevex.miredot.construction.reflection.frameworkprocessing.ClassLevelAnnotationInfo;
import com.aldevex.miredot.construction.reflection.frameworkprocessing.PathHelper;
import com.aldevex.miredot.construction.reflection.frameworkprocessing.interfaceannotations.InterfaceAnnotationHandler;
import com.aldevex.miredot.model.RestInterface;

import jakarta.ws.rs.Path;

import java.lang.annotation.Annotation;

/**
 * The jakarta counterpart of the javax {@link Path} handler.
 */
public class PathAnnotationHandler implements InterfaceAnnotationHandler {
    @Override
    public void handle(ClassLevelAnnotationInfo classLevelAnnotationInfo, RestInterface restInterface, Annotation annotation) {
        String path = ((Path) annotation).value();
        // Each half is cleaned by its own PathHelper routine before the plain concatenation.
        restInterface.setUrl(PathHelper.sanitizeClassLevelPath(classLevelAnnotationInfo.getPath()) + PathHelper.sanitizeMethodPath(path));
        // Class aliases are extended by this method's path, replacing the bare ones.
        restInterface.removePaths();
        for (String classPathAlias : classLevelAnnotationInfo.getPathAliases()) {
            // Unlike the main URL, the class alias is used unsanitized. An empty alias list leaves
            // no alias paths at all.
            restInterface.addPath(classPathAlias + PathHelper.sanitizeMethodPath(path));
        }
    }

    @Override
    public void handle(ClassLevelAnnotationInfo classLevelAnnotationInfo, RestInterface restInterface) {
        // This is the raw class path, without sanitizeClassLevelPath, and the aliases are left
        // untouched.
        restInterface.setUrl(classLevelAnnotationInfo.getPath());
    }
}
