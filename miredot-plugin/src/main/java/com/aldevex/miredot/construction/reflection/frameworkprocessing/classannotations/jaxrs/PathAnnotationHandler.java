/*
 * Takes the path string from a JAX-RS @Path annotation on a resource class, runs it through the
 * class-level path sanitizer and stores it as the class's path.
 */
package com.aldevex.miredot.construction.reflection.frameworkprocessing.classannotations.jaxrs;

import com.aldevex.miredot.construction.reflection.frameworkprocessing.ClassLevelAnnotationInfo;
import com.aldevex.miredot.construction.reflection.frameworkprocessing.PathHelper;
import com.aldevex.miredot.construction.reflection.frameworkprocessing.classannotations.ClassLevelAnnotationHandler;

import java.lang.annotation.Annotation;

import javax.ws.rs.Path;

/**
 * A handler to process {@link Path} annotations
 *
 */
public class PathAnnotationHandler implements ClassLevelAnnotationHandler {

	@Override
	public void handle(ClassLevelAnnotationInfo classLevelAnnotationInfo,
			Annotation annotation) {

		// Throws ClassCastException if the caller passes an annotation other than Path.
		Path path = (Path) annotation;

		String value = path.value();
		classLevelAnnotationInfo.setPath(PathHelper.sanitizeClassLevelPath( value));
	}
}
