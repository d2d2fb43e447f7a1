/*
 * Adds extra paths to a RestInterface from the plugin's PathAlias annotation. With a method-level
 * alias, it combines the method aliases with the class path, or with every class alias when the
 * class declares any. Without a method-level alias, the class aliases are added unchanged.
 */
package com.aldevex.miredot.construction.reflection.frameworkprocessing.interfaceannotations.jaxrs;

import com.aldevex.miredot.annotations.PathAlias;
import com.aldevex.miredot.construction.reflection.frameworkprocessing.ClassLevelAnnotationInfo;
import com.aldevex.miredot.construction.reflection.frameworkprocessing.PathHelper;
import com.aldevex.miredot.construction.reflection.frameworkprocessing.interfaceannotations.InterfaceAnnotationHandler;
import com.aldevex.miredot.model.RestInterface;

import java.lang.annotation.Annotation;

public class PathAliasAnnotationHandler implements InterfaceAnnotationHandler {

    @Override
    public void handle(ClassLevelAnnotationInfo classLevelAnnotationInfo, RestInterface restInterface, Annotation annotation) {
        String[] methodPathAliases = ((PathAlias) annotation).value();

        // With no class aliases, each method alias is joined to the sanitized class path. For
        // example, two method aliases give two added paths.
        if (classLevelAnnotationInfo.getPathAliases().isEmpty()) {
            for (String methodPathAlias : methodPathAliases) {
                restInterface.addPath(PathHelper.sanitizeClassLevelPath(classLevelAnnotationInfo.getPath())
                        + PathHelper.sanitizeMethodPath(methodPathAlias));
            }
        } else {
            // Earlier paths are dropped first, so only the full cross product remains. For
            // example, class aliases {"/x","/y"} and method aliases {"a","b"} give four paths.
            restInterface.removePaths();
            for (String classPathAlias : classLevelAnnotationInfo.getPathAliases()) {
                for (String methodPathAlias : methodPathAliases) {
                    // Class aliases are used as given, without the class-level sanitizing applied
                    // in the other branch.
                    restInterface.addPath(classPathAlias + PathHelper.sanitizeMethodPath(methodPathAlias));
                }
            }
        }
    }

    @Override
    public void handle(ClassLevelAnnotationInfo classLevelAnnotationInfo, RestInterface restInterface) {
        // An empty class alias list adds nothing.
        for (String classPathAlias : classLevelAnnotationInfo.getPathAliases()) {
            restInterface.addPath(classPathAlias);
        }
    }
}
