package com.aldevex.miredot.construction.reflection.frameworkprocessing.classannotations.spring;

import com.aldevex.miredot.construction.reflection.frameworkprocessing.ClassLevelAnnotationInfo;
import com.aldevex.miredot.construction.reflection.frameworkprocessing.PathHelper;
import com.aldevex.miredot.construction.reflection.frameworkprocessing.classannotations.ClassLevelAnnotationHandler;

import java.lang.annotation.Annotation;

import org.springframework.web.bind.annotation.RequestMapping;

/**
 * Decodes RequestMapping annotations
 */
public class RequestMappingAnnotationHandler implements ClassLevelAnnotationHandler {

    @Override
    public void handle(ClassLevelAnnotationInfo classLevelAnnotationInfo, Annotation annotation) {
        RequestMapping requestMapping = (RequestMapping) annotation;

        String[] values = requestMapping.value().length > 0 ? requestMapping.value() : requestMapping.path();
        // Only the first mapped value (or path) is used. The path is left alone when none is given;
        // the class's own mapping comes last and wins over inherited ones.
        if (values.length > 0) {
            classLevelAnnotationInfo.setPath(PathHelper.sanitizeClassLevelPath(values[0]));
        }

        // These always overwrite consumes and produces, even when the annotation lists no media
        // types.
        classLevelAnnotationInfo.setConsumes(requestMapping.consumes());
        classLevelAnnotationInfo.setProduces(requestMapping.produces());
    }
}
