/*
 * Every method changes the one PreprocessingResult created with the builder and returns the
 * builder for chaining; build hands back that same instance, so calls made after build still
 * change it.
 */
package com.aldevex.miredot.preprocessing;

import com.aldevex.miredot.Builder;
import com.aldevex.miredot.model.HttpMethod;
import com.aldevex.miredot.model.RestStatusCode;

import java.util.Map;

public class PreprocessingResultBuilder implements Builder<PreprocessingResult> {
    private final PreprocessingResult result = new PreprocessingResult();

    public static PreprocessingResultBuilder create() {
        return new PreprocessingResultBuilder();
    }

    /**
     * Plain overwrite: the last call wins, and null replaces the empty default.
     */
    public PreprocessingResultBuilder setApplicationPath(String applicationPath) {
        result.applicationPath = applicationPath;
        return this;
    }

    public PreprocessingResultBuilder addHttpMethodAnnotationClass(HttpMethod httpMethod, Class annotationClass) {
        result.customHttpMethods.put(httpMethod, annotationClass);
        return this;
    }

    public PreprocessingResultBuilder addPatchAnnotationClass(Class annotationClass) {
        return addHttpMethodAnnotationClass(HttpMethod.PATCH, annotationClass);
    }

    /**
     * Merges rather than replaces: keys in the argument overwrite earlier values, and other
     * entries stay.
     */
    public PreprocessingResultBuilder setCxfClassPaths(Map<Class, String> cxfClassPaths) {
        result.cxfClassPaths.putAll(cxfClassPaths);
        return this;
    }

    /**
     * A second mapping for the same exception class replaces the first.
     */
    public PreprocessingResultBuilder addExceptionStatusCodeMapping(Class exceptionClass, RestStatusCode statusCode) {
        result.exceptionStatusCodeMap.put(exceptionClass, statusCode);
        return this;
    }

    @Override
    public PreprocessingResult build() {
        return result;
    }
}
