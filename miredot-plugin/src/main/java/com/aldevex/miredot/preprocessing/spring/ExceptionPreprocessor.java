/*
 * Finds exception classes that carry Spring's ResponseStatus annotation. For each, it builds a
 * status code from that annotation and records it in the builder as the mapping for that exception
 * class. Classes without the annotation, and non-exceptions, add nothing.
 */
package com.aldevex.miredot.preprocessing.spring;

import com.aldevex.miredot.construction.reflection.AnnotationHelper;
import com.aldevex.miredot.construction.reflection.frameworkprocessing.interfaceannotations.spring.ResponseStatusAnnotationHandler;
import com.aldevex.miredot.model.RestStatusCode;
import com.aldevex.miredot.preprocessing.ClassModelPreprocessor;
import com.aldevex.miredot.preprocessing.PreprocessingResultBuilder;

import org.springframework.web.bind.annotation.ResponseStatus;

public class ExceptionPreprocessor implements ClassModelPreprocessor {

    @Override
    public void preprocess(Class classPointer, PreprocessingResultBuilder preprocessingResultBuilder) {
        // The check uses Exception, so Error subclasses and plain Throwables are skipped.
        if (Exception.class.isAssignableFrom(classPointer)) {
            ResponseStatus responseStatus = AnnotationHelper.getDeclaredAnnotation(classPointer, ResponseStatus.class);
            if (responseStatus != null) {
                // The numeric code comes from the HTTP status that the helper resolves from the
                // annotation. The reason text comes from reason(). The fully qualified class name
                // is stored as the cause so the code can be traced back to its exception.
                RestStatusCode restStatusCode = new RestStatusCode(ResponseStatusAnnotationHandler.getHttpStatus(responseStatus).value(), responseStatus.reason());
                restStatusCode.setCausedByExceptionName(classPointer.getName());
                preprocessingResultBuilder.addExceptionStatusCodeMapping(classPointer, restStatusCode);
            }
        }
    }
}
