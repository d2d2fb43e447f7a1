/*
 * Adapts a RequestMapping annotation into RequestMappingValues, copying all five attributes,
 * method included, as declared. When the method array is empty, the shared handler sets no HTTP
 * operation, and when it has several entries only the first counts.
 */
package com.aldevex.miredot.construction.reflection.frameworkprocessing.interfaceannotations.spring;

import java.lang.annotation.Annotation;

import org.springframework.web.bind.annotation.RequestMapping;

public class RequestMappingAnnotationHandler extends AbstractRequestMappingAnnotationHandler {
    public RequestMappingValues getRequestMapping(Annotation annotation) {
        RequestMapping requestMapping = (RequestMapping) annotation;
        return new RequestMappingValues.Builder()
                .value(requestMapping.value())
                .method(requestMapping.method())
                .produces(requestMapping.produces())
                .consumes(requestMapping.consumes())
                .path(requestMapping.path())
                .build();
    }
}
