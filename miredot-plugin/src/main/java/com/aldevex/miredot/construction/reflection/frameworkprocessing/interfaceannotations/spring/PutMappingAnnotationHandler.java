/*
 * Adapts a PutMapping annotation into RequestMappingValues. It copies value, path, produces and
 * consumes as declared and sets the method to the single entry PUT, so the HTTP operation is
 * always PUT. Any other annotation type throws a ClassCastException at the cast.
 */
package com.aldevex.miredot.construction.reflection.frameworkprocessing.interfaceannotations.spring;

import java.lang.annotation.Annotation;

import org.springframework.web.bind.annotation.PutMapping;
import org.springframework.web.bind.annotation.RequestMethod;

public class PutMappingAnnotationHandler extends AbstractRequestMappingAnnotationHandler {
    public RequestMappingValues getRequestMapping(Annotation annotation) {
        PutMapping putMapping = (PutMapping) annotation;
        return new RequestMappingValues.Builder()
                .value(putMapping.value())
                .method(new RequestMethod[]{RequestMethod.PUT})
                .produces(putMapping.produces())
                .consumes(putMapping.consumes())
                .path(putMapping.path())
                .build();
    }
}
