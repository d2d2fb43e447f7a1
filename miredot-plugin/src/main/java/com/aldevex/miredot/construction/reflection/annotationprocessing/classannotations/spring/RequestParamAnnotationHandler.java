/*
 * Copies a class-level Spring RequestMapping into ClassLevelAnnotationInfo: its first path,
 * sanitized, plus its consumes and produces media types.
 */
package com.aldevex.miredot.construction.reflection.annotationprocessing.classannotations.spring;

import com.aldevex.miredot.construction.reflection.frameworkprocessing.ClassLevelAnnotationInfo;
import com.aldevex.miredot.construction.reflection.frameworkprocessing.PathHelper;
import com.aldevex.miredot.construction.reflection.frameworkprocessing.classannotations.ClassLevelAnnotationHandler;

import java.lang.annotation.Annotation;

import org.springframework.web.bind.annotation.RequestMapping;

public class RequestParamAnnotationHandler implements ClassLevelAnnotationHandler {

    @Override
    public void handle(ClassLevelAnnotationInfo classLevelAnnotationInfo, Annotation annotation) {
        // The cast throws ClassCastException unless the caller passes a RequestMapping.
        RequestMapping requestMapping = (RequestMapping) annotation;
        // Only the first path is kept, so {"/a", "/b"} sets "/a". With no value, the existing path
        // is left unchanged.
        if(requestMapping.value().length > 0) {
            classLevelAnnotationInfo.setPath(PathHelper.sanitizeClassLevelPath(requestMapping.value()[0]));
        }
        // Consumes and produces are set even when the arrays are empty.
        classLevelAnnotationInfo.setConsumes(requestMapping.consumes());
        classLevelAnnotationInfo.setProduces(requestMapping.produces());
    }
}
