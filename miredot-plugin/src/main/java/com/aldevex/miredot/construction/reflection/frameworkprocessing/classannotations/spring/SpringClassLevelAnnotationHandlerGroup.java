/*
 * Builds the handler set for Spring controller classes, registering a handler for @RequestMapping
 * and a do-nothing handler for @ResponseBody. The do-nothing handler presumably marks
 * @ResponseBody as a known class-level annotation.
 */
package com.aldevex.miredot.construction.reflection.frameworkprocessing.classannotations.spring;

import com.aldevex.miredot.construction.reflection.frameworkprocessing.classannotations.AbstractClassLevelAnnotationHandlerGroup;
import com.aldevex.miredot.construction.reflection.frameworkprocessing.classannotations.DummyAnnotationHandler;

import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

public class SpringClassLevelAnnotationHandlerGroup extends AbstractClassLevelAnnotationHandlerGroup {

    public SpringClassLevelAnnotationHandlerGroup() {
        handlers.put(RequestMapping.class, new RequestMappingAnnotationHandler());
        handlers.put(ResponseBody.class, new DummyAnnotationHandler());
    }
}
