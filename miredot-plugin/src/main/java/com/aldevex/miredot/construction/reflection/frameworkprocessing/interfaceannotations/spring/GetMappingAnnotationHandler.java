/*
 * Adapts a GetMapping annotation into RequestMappingValues. Value, path, produces and consumes are
 * copied as declared. The method array is fixed to the single entry GET, so the shared handler
 * always sets GET. Passing any other annotation type throws a ClassCastException at the cast.
 */
package com.aldevex.miredot.construction.reflection.frameworkprocessing.interfaceannotations.spring;

import java.lang.annotation.Annotation;

import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMethod;

public class GetMappingAnnotationHandler extends  AbstractRequestMappingAnnotationHandler {
    public RequestMappingValues getRequestMapping(Annotation annotation) {
        GetMapping getMapping = (GetMapping) annotation;
        return new RequestMappingValues.Builder()
                .value(getMapping.value())
                .method(new RequestMethod[]{RequestMethod.GET})
                .produces(getMapping.produces())
                .consumes(getMapping.consumes())
                .path(getMapping.path())
                .build();
    }
}
