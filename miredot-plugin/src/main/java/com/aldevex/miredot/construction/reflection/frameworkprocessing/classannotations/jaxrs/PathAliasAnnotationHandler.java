/*
 * Records each alternative path listed in a PathAlias annotation on the class-level info, cleaning
 * each one first with the same class-level path sanitizer that @Path values go through.
 */
package com.aldevex.miredot.construction.reflection.frameworkprocessing.classannotations.jaxrs;

import com.aldevex.miredot.annotations.PathAlias;
import com.aldevex.miredot.construction.reflection.frameworkprocessing.ClassLevelAnnotationInfo;
import com.aldevex.miredot.construction.reflection.frameworkprocessing.PathHelper;
import com.aldevex.miredot.construction.reflection.frameworkprocessing.classannotations.ClassLevelAnnotationHandler;

import java.lang.annotation.Annotation;

/**
 * A handler to process {@link com.aldevex.miredot.annotations.PathAlias} annotations
 *
 */
public class PathAliasAnnotationHandler implements ClassLevelAnnotationHandler {

	@Override
	public void handle(ClassLevelAnnotationInfo classLevelAnnotationInfo,
					   Annotation annotation) {

		String[] pathAliases = ((PathAlias) annotation).value();

		// Each alias is added separately in declaration order, and an empty value array adds
		// nothing.
		for (String pathAlias : pathAliases) {
			classLevelAnnotationInfo.addPathAlias(PathHelper.sanitizeClassLevelPath(pathAlias));
		}
	}
}
