package com.aldevex.miredot.preprocessing.jakarta;

import com.aldevex.miredot.construction.reflection.AnnotationHelper;
import com.aldevex.miredot.preprocessing.jaxrs.CustomHttpMethodAnnotationPreprocessor;

import jakarta.ws.rs.HttpMethod;

/**
 * The same search, for annotations carrying the jakarta @HttpMethod.
 */
public class JakartaCustomHttpMethodAnnotationPreprocessor extends CustomHttpMethodAnnotationPreprocessor {

    @Override
    protected String getHttpMethodName(Class clazz) {
        HttpMethod httpMethod = AnnotationHelper.getAnnotation(clazz, HttpMethod.class);
        return httpMethod == null ? null : httpMethod.value();
    }
}
