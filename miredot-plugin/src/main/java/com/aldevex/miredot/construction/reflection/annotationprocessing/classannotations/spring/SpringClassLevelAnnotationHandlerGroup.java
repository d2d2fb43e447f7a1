/*
 * Registers the class-level handlers for Spring controller classes, keyed by annotation type, so
 * the inherited handleAll can dispatch to them.
 */
package com.aldevex.miredot.construction.reflection.annotationprocessing.classannotations.spring;

import com.aldevex.miredot.construction.reflection.frameworkprocessing.classannotations.AbstractClassLevelAnnotationHandlerGroup;
import com.aldevex.miredot.construction.reflection.frameworkprocessing.classannotations.DummyAnnotationHandler;

import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

public class SpringClassLevelAnnotationHandlerGroup extends AbstractClassLevelAnnotationHandlerGroup {
    public SpringClassLevelAnnotationHandlerGroup() {
        // A single handler covers path, consumes and produces, because RequestMapping carries all
        // three.
        handlers.put(RequestMapping.class, new RequestMappingAnnotationHandler());

        // Do not do anything with response body on a class level
        handlers.put(ResponseBody.class, new DummyAnnotationHandler());
    }
}
