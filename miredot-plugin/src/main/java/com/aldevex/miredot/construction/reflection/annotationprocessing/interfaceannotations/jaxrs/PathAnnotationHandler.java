/*
 * Builds a RestInterface's URL from the class-level path, adding the method's own Path value when
 * that annotation is present.
 */
package com.aldevex.miredot.construction.reflection.annotationprocessing.interfaceannotations.jaxrs;

import com.aldevex.miredot.construction.reflection.frameworkprocessing.ClassLevelAnnotationInfo;
import com.aldevex.miredot.construction.reflection.frameworkprocessing.PathHelper;
import com.aldevex.miredot.construction.reflection.frameworkprocessing.interfaceannotations.InterfaceAnnotationHandler;
import com.aldevex.miredot.model.RestInterface;

import java.lang.annotation.Annotation;

import javax.ws.rs.Path;

public class PathAnnotationHandler implements InterfaceAnnotationHandler {
    @Override
    public void handle(ClassLevelAnnotationInfo classLevelAnnotationInfo, RestInterface restInterface, Annotation annotation) {
        String path = ((Path) annotation).value();
        // The sanitized method path is appended directly to the class path, with no separator
        // inserted here.
        restInterface.setUrl(classLevelAnnotationInfo.getPath() + PathHelper.sanitizeMethodPath(path));
    }

    @Override
    public void handle(ClassLevelAnnotationInfo classLevelAnnotationInfo, RestInterface restInterface) {
        // Without a method-level Path, the URL is just the class path, set during the group's
        // fallback pass.
        restInterface.setUrl(classLevelAnnotationInfo.getPath());
    }
}
