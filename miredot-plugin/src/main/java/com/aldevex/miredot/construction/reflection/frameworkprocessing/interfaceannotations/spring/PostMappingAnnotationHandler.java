/*
 * Adapts a PostMapping annotation into RequestMappingValues. Value, path, produces and consumes
 * come straight from the annotation. The method is fixed to the single entry POST, so the shared
 * handler always records POST. An annotation of another type fails the cast with a
 * ClassCastException.
 */
package com.aldevex.miredot.construction.reflection.frameworkprocessing.interfaceannotations.spring;

import java.lang.annotation.Annotation;

import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestMethod;

public class PostMappingAnnotationHandler extends  AbstractRequestMappingAnnotationHandler{
    public RequestMappingValues getRequestMapping(Annotation annotation) {
        PostMapping postMapping = (PostMapping) annotation;
        return new RequestMappingValues.Builder()
                .value(postMapping.value())
                .method(new RequestMethod[]{RequestMethod.POST})
                .produces(postMapping.produces())
                .consumes(postMapping.consumes())
                .path(postMapping.path())
                .build();
    }
}
