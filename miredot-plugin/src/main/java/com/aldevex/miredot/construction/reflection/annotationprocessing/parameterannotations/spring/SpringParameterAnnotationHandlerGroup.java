/*
 * Bundles the Spring parameter handlers. The constructor pairs each of the two annotation classes
 * with its handler. The overrides tell the base group that neither annotation is composite, that
 * no further known annotations exist, and that both annotations define a REST parameter.
 */
package com.aldevex.miredot.construction.reflection.annotationprocessing.parameterannotations.spring;

import com.aldevex.miredot.construction.reflection.annotationprocessing.parameterannotations.AbstractParameterAnnotationHandlerGroup;

import java.lang.annotation.Annotation;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestParam;

public class SpringParameterAnnotationHandlerGroup extends AbstractParameterAnnotationHandlerGroup {

    /**
     * Static, so every instance shares it; Arrays.asList gives a fixed-size list, so callers of
     * the getter cannot add or remove entries.
     */
    private static List<Class> restParameterDefiningClassList = Arrays.<Class>asList(
            PathVariable.class, RequestParam.class
    );

    public SpringParameterAnnotationHandlerGroup() {
        registerHandler(PathVariable.class, new PathVariableAnnotationHandler());
        registerHandler(RequestParam.class, new RequestParamAnnotationHandler());
    }

    @Override
    public boolean isCompositeParam(Annotation annotation) {
        // Returns false for every annotation, so each Spring annotation stands for exactly one
        // parameter.
        return false;
    }

    @Override
    public List<Class> getOtherKnownParameterAnnotationClassList() {
        // A new empty list on each call, so this group adds no other known annotations.
        return new ArrayList<Class>();
    }

    @Override
    public List<Class> getRestParameterDefiningAnnotationClassList() {
        return restParameterDefiningClassList;
    }
}
