/*
 * Sets a RestInterface's URL and alias paths from JAX-RS Path annotations. A method-level Path is
 * appended to the sanitized class path to form the URL. The alias paths are rebuilt with that
 * method path appended to each class alias. With no method Path, the class path itself becomes the
 * URL.
 */
package com.aldevex.miredot.construction.reflection.frameworkprocessing.interfaceannotations.jaxrs;

import com.aldevex.miredot.construction.reflection.frameworkprocessing.ClassLevelAnnotationInfo;
import com.aldevex.miredot.construction.reflection.frameworkprocessing.PathHelper;
import com.aldevex.miredot.construction.reflection.frameworkprocessing.interfaceannotations.InterfaceAnnotationHandler;
import com.aldevex.miredot.model.RestInterface;

import java.lang.annotation.Annotation;

import javax.ws.rs.Path;

public class PathAnnotationHandler implements InterfaceAnnotationHandler {
    @Override
    public void handle(ClassLevelAnnotationInfo classLevelAnnotationInfo,
                       RestInterface restInterface, Annotation annotation) {
        String path = ((Path) annotation).value();
        // The class part and the method part go through different sanitizers before they are
        // joined into one string.
        restInterface.setUrl(PathHelper.sanitizeClassLevelPath(classLevelAnnotationInfo.getPath()) + PathHelper.sanitizeMethodPath(path));
        // Clearing first keeps paths from earlier handling from piling up; with no class aliases
        // the list is left empty.
        restInterface.removePaths();
        for (String classPathAlias : classLevelAnnotationInfo.getPathAliases()) {
            restInterface.addPath(classPathAlias
                    + PathHelper.sanitizeMethodPath(path));
        }
    }

    @Override
    public void handle(ClassLevelAnnotationInfo classLevelAnnotationInfo,
                       RestInterface restInterface) {
        // Here the class path is stored without going through the sanitizer used in the method
        // case.
        restInterface.setUrl(classLevelAnnotationInfo.getPath());
    }
}
