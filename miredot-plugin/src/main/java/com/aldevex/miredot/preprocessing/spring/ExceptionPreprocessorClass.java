/*
 * Maps exception classes annotated with Spring's ResponseStatus to a REST status code. The numeric
 * status comes from ResponseStatusAnnotationHandler and the reason from the annotation. The
 * exception's class name is recorded as the cause before the class and code are registered with
 * the result builder.
 */
package com.aldevex.miredot.preprocessing.spring;

import com.aldevex.miredot.construction.reflection.AnnotationHelper;
import com.aldevex.miredot.construction.reflection.frameworkprocessing.interfaceannotations.spring.ResponseStatusAnnotationHandler;
import com.aldevex.miredot.model.RestStatusCode;
import com.aldevex.miredot.preprocessing.ClassModelPreprocessor;
import com.aldevex.miredot.preprocessing.PreprocessingResultBuilder;

import org.springframework.web.bind.annotation.ResponseStatus;

public class ExceptionPreprocessorClass implements ClassModelPreprocessor {
    @Override
    public void preprocess(Class clazz, PreprocessingResultBuilder preprocessingResultBuilder) {
        // Only Exception and its subclasses are examined; other Throwables such as Errors are
        // skipped.
        if (Exception.class.isAssignableFrom(clazz)) {
            ResponseStatus responseStatus = AnnotationHelper.getDeclaredAnnotation(clazz, ResponseStatus.class);

            if (responseStatus != null) {
                RestStatusCode restStatusCode = new RestStatusCode(ResponseStatusAnnotationHandler.getHttpStatus(responseStatus).value(), responseStatus.reason());
                restStatusCode.setCausedByExceptionName(clazz.getName());
                preprocessingResultBuilder.addExceptionStatusCodeMapping(clazz, restStatusCode);
            }
        }
    }
}
