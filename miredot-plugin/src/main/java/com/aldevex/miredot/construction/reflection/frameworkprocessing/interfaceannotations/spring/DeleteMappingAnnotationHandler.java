/*
 * Adapts a DeleteMapping annotation into RequestMappingValues for the shared request-mapping
 * logic. Value, path, produces and consumes are copied, and the method is fixed to DELETE alone,
 * so the resulting HTTP operation is always DELETE. An annotation of another type fails the cast
 * with a ClassCastException.
 */
package com.aldevex.miredot.construction.reflection.frameworkprocessing.interfaceannotations.spring;

import java.lang.annotation.Annotation;

import org.springframework.web.bind.annotation.DeleteMapping;
import org.springframework.web.bind.annotation.RequestMethod;

public class DeleteMappingAnnotationHandler extends AbstractRequestMappingAnnotationHandler {
    public RequestMappingValues getRequestMapping(Annotation annotation) {
        DeleteMapping deleteMapping = (DeleteMapping) annotation;
        return new RequestMappingValues.Builder()
                .value(deleteMapping.value())
                .method(new RequestMethod[]{RequestMethod.DELETE})
                .produces(deleteMapping.produces())
                .consumes(deleteMapping.consumes())
                .path(deleteMapping.path())
                .build();
    }
}
