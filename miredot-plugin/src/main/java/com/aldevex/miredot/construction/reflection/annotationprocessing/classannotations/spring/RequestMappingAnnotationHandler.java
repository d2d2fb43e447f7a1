/*
 * Maps a class-level Spring RequestMapping onto the same class-level info that the JAX-RS handlers
 * fill. The first path value becomes the base path, and consumes and produces are copied over.
 */
package com.aldevex.miredot.construction.reflection.annotationprocessing.classannotations.spring;

import com.aldevex.miredot.construction.reflection.frameworkprocessing.ClassLevelAnnotationInfo;
import com.aldevex.miredot.construction.reflection.frameworkprocessing.PathHelper;
import com.aldevex.miredot.construction.reflection.frameworkprocessing.classannotations.ClassLevelAnnotationHandler;

import java.lang.annotation.Annotation;

import org.springframework.web.bind.annotation.RequestMapping;

public class RequestMappingAnnotationHandler implements ClassLevelAnnotationHandler {
    @Override
    public void handle(ClassLevelAnnotationInfo classLevelAnnotationInfo, Annotation annotation) {
        final RequestMapping requestMapping = (RequestMapping) annotation;

        final String[] values = requestMapping.value();
        // With no value the path is left as it was. With several values, such as {"/a", "/b"},
        // only "/a" is used and the rest are ignored.
        if (values.length > 0) {
            classLevelAnnotationInfo.setPath(PathHelper.sanitizeClassLevelPath(values[0]));
        }

        // Consumes and produces are set even when the annotation leaves them empty, so an empty
        // array is stored as given.
        classLevelAnnotationInfo.setConsumes(requestMapping.consumes());
        classLevelAnnotationInfo.setProduces(requestMapping.produces());
    }
}
