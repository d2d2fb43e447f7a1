/*
 * Copies a JAX-RS @Produces annotation's media types into the class-level annotation info, so the
 * resource class's response content types are recorded.
 */
package com.aldevex.miredot.construction.reflection.frameworkprocessing.classannotations.jaxrs;

import com.aldevex.miredot.construction.reflection.frameworkprocessing.ClassLevelAnnotationInfo;
import com.aldevex.miredot.construction.reflection.frameworkprocessing.classannotations.ClassLevelAnnotationHandler;

import java.lang.annotation.Annotation;

import javax.ws.rs.Produces;

/**
 * A handler to process {@link Produces} annotations.
 *
 */
public class ProducesAnnotationHandler implements ClassLevelAnnotationHandler {

	@Override
	public void handle(ClassLevelAnnotationInfo classLevelAnnotationInfo,
					   Annotation annotation) {
		// The caller must pass a Produces instance, or this cast throws ClassCastException.
		Produces produces = (Produces) annotation;
		classLevelAnnotationInfo.setProduces(produces.value());
	}
}
