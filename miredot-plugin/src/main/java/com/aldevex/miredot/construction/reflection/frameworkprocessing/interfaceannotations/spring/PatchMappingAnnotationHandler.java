/*
 * Adapts a PatchMapping annotation into RequestMappingValues for the shared request-mapping logic.
 * It copies value, path, produces and consumes unchanged and supplies a one-entry method array
 * holding PATCH, so the operation set later is always PATCH. A mismatched annotation type throws a
 * ClassCastException.
 */
package com.aldevex.miredot.construction.reflection.frameworkprocessing.interfaceannotations.spring;

import java.lang.annotation.Annotation;

import org.springframework.web.bind.annotation.PatchMapping;
import org.springframework.web.bind.annotation.RequestMethod;

public class PatchMappingAnnotationHandler extends  AbstractRequestMappingAnnotationHandler {
    public RequestMappingValues getRequestMapping(Annotation annotation) {
        PatchMapping patchMapping = (PatchMapping) annotation;
        return new RequestMappingValues.Builder()
                .value(patchMapping.value())
                .method(new RequestMethod[]{RequestMethod.PATCH})
                .produces(patchMapping.produces())
                .consumes(patchMapping.consumes())
                .path(patchMapping.path())
                .build();
    }
}
