/*
 * Copies a JAX-RS @Consumes annotation's media types into the class-level annotation info, so the
 * resource class's accepted content types are recorded.
 */
package com.aldevex.miredot.construction.reflection.frameworkprocessing.classannotations.jaxrs;

import com.aldevex.miredot.construction.reflection.frameworkprocessing.ClassLevelAnnotationInfo;
import com.aldevex.miredot.construction.reflection.frameworkprocessing.classannotations.ClassLevelAnnotationHandler;

import java.lang.annotation.Annotation;

import javax.ws.rs.Consumes;

/**
 * A handler to process {@link Consumes} annotations.
 *
 */
public class ConsumesAnnotationHandler implements ClassLevelAnnotationHandler {

	@Override
	public void handle(ClassLevelAnnotationInfo classLevelAnnotationInfo,
					   Annotation annotation) {
		// The caller must pass a Consumes instance, or this cast throws ClassCastException.
		Consumes consumes = (Consumes) annotation;
		classLevelAnnotationInfo.setConsumes(consumes.value());
	}
}
