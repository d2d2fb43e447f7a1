package com.aldevex.miredot.preprocessing.jakarta;

import com.aldevex.miredot.construction.reflection.AnnotationHelper;
import com.aldevex.miredot.preprocessing.ClassModelPreprocessor;
import com.aldevex.miredot.preprocessing.PreprocessingResultBuilder;

import jakarta.ws.rs.ApplicationPath;
import jakarta.ws.rs.core.Application;

/**
 * Reads the jakarta @ApplicationPath of an Application subclass.
 */
public class JakartaApplicationPathPreprocessor implements ClassModelPreprocessor {

    @Override
    public void preprocess(Class clazz, PreprocessingResultBuilder preprocessingResultBuilder) {
        ApplicationPath appPath = AnnotationHelper.getAnnotation(clazz, ApplicationPath.class);
        if (Application.class.isAssignableFrom(clazz) && appPath != null) {
            preprocessingResultBuilder.setApplicationPath(appPath.value());
        }
    }
}
