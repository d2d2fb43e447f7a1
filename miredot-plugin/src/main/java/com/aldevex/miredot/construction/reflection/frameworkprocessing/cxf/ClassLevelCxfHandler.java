/*
 * Applies a class path taken from a prebuilt class-to-path map, such as one read from CXF
 * configuration, to a resource class's annotation info, after the usual class-level sanitizing.
 */
package com.aldevex.miredot.construction.reflection.frameworkprocessing.cxf;

import com.aldevex.miredot.construction.reflection.frameworkprocessing.ClassLevelAnnotationInfo;
import com.aldevex.miredot.construction.reflection.frameworkprocessing.PathHelper;

import java.util.Map;

public class ClassLevelCxfHandler {

	private Map<Class, String> cxfClassPaths;

	public ClassLevelCxfHandler(Map<Class, String> cxfClassPaths) {
		this.cxfClassPaths = cxfClassPaths;
	}

	public void handle(Class resourceClass, ClassLevelAnnotationInfo classLevelAnnotationInfo) {
		// Classes missing from the map are left with whatever path they already had.
		if (cxfClassPaths.containsKey(resourceClass)) {
			classLevelAnnotationInfo.setPath(PathHelper.sanitizeClassLevelPath(cxfClassPaths.get(resourceClass)));
		}
	}
}
