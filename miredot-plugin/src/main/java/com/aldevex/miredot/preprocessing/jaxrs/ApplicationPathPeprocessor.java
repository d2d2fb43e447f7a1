/*
 * Records the JAX-RS application path. For any class assignable to Application, the value of each
 * ApplicationPath annotation that AnnotationHelper reports on it is passed to the result builder.
 */
package com.aldevex.miredot.preprocessing.jaxrs;

import com.aldevex.miredot.construction.reflection.AnnotationHelper;
import com.aldevex.miredot.preprocessing.ClassModelPreprocessor;
import com.aldevex.miredot.preprocessing.PreprocessingResultBuilder;

import java.lang.annotation.Annotation;
import java.util.List;

import javax.ws.rs.ApplicationPath;
import javax.ws.rs.core.Application;

public class ApplicationPathPeprocessor implements ClassModelPreprocessor {

    @Override
    public void preprocess(Class clazz, PreprocessingResultBuilder preprocessingResultBuilder) {
        // Application itself and its subclasses qualify; every other class is ignored, so resource
        // classes never set the path.
        if (Application.class.isAssignableFrom(clazz)) {
            processApplicationClass(clazz, preprocessingResultBuilder);
        }
    }

    private void processApplicationClass(Class current, PreprocessingResultBuilder preprocessingResultBuilder) {
        List<Annotation> annotations = AnnotationHelper.getAnnotations(current);

        for (Annotation annotation : annotations) {
            // Annotations are matched by annotation type; when several match, the setter is called
            // for each one in list order.
            if (annotation.annotationType().equals(ApplicationPath.class)) {
                ApplicationPath appPath = (ApplicationPath) annotation;
                preprocessingResultBuilder.setApplicationPath(appPath.value());
            }
        }
    }
}
