/*
 * Groups the handlers for Spring's PathVariable, RequestParam and RequestHeader annotations. The
 * constructor registers one handler per annotation class with the base group. The getters report
 * those three classes as the annotations that define a REST parameter. No annotation is treated as
 * composite, and no other parameter annotations are listed as known.
 */
package com.aldevex.miredot.construction.reflection.frameworkprocessing.parameterannotations.spring;

import com.aldevex.miredot.construction.reflection.frameworkprocessing.parameterannotations.AbstractParameterAnnotationHandlerGroup;

import java.lang.annotation.Annotation;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestHeader;
import org.springframework.web.bind.annotation.RequestParam;

public class SpringParameterAnnotationHandlerGroup extends AbstractParameterAnnotationHandlerGroup {

    /**
     * Shared by every instance and returned as is; Arrays.asList makes it fixed-size, so callers
     * cannot add or remove entries.
     */
    private static List<Class> restParameterDefiningClassList = Arrays.asList(
            PathVariable.class,
            RequestParam.class,
            RequestHeader.class
    );

    public SpringParameterAnnotationHandlerGroup() {
        registerHandler(PathVariable.class, new PathVariableAnnotationHandler());
        registerHandler(RequestParam.class, new RequestParamAnnotationHandler());
        registerHandler(RequestHeader.class, new RequestHeaderAnnotationHandler());
    }

    @Override
    public boolean isCompositeParam(Annotation annotation) {
        return false;
    }

    @Override
    public List<Class> getRestParameterDefiningAnnotationClassList() {
        return restParameterDefiningClassList;
    }

    @Override
    public List<Class> getOtherKnownParameterAnnotationClassList() {
        // A new empty list on each call, so a caller changing it affects nothing here.
        return new ArrayList<Class>();
    }
}
