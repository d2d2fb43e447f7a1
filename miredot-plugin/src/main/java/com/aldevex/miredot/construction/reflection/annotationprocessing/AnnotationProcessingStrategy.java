/*
 * Declares the rules a reflection scan asks of one web framework: which classes and methods hold
 * REST endpoints, which parameters are the body or are left out, how a method's path is read, and
 * what verb applies when none is given. The getters hand out the shared handler groups and field
 * extractor.
 */
package com.aldevex.miredot.construction.reflection.annotationprocessing;

import com.aldevex.miredot.construction.reflection.frameworkprocessing.classannotations.ClassLevelAnnotationHandlerGroup;
import com.aldevex.miredot.construction.reflection.annotationprocessing.fieldannotations.FieldRestParameterExtractor;
import com.aldevex.miredot.construction.reflection.frameworkprocessing.interfaceannotations.InterfaceAnnotationHandlerGroup;
import com.aldevex.miredot.construction.reflection.annotationprocessing.parameterannotations.ParameterAnnotationHandlerGroup;
import com.aldevex.miredot.model.HttpMethod;

import java.lang.annotation.Annotation;
import java.lang.reflect.Method;
import java.util.List;

/**
 * Framework-specific rules for reading REST resources through reflection. Each supported framework
 * has one implementation, built by its factory.
 */
public interface AnnotationProcessingStrategy {
    InterfaceAnnotationHandlerGroup getInterfaceAnnotationHandlerGroup();
    ParameterAnnotationHandlerGroup getParameterAnnotationHandlerGroup();
    ClassLevelAnnotationHandlerGroup getClassLevelAnnotationHandlerGroup();

    FieldRestParameterExtractor getFieldRestParameterExtractor();

    /**
     * Both implementations give an empty string, not null, when no path value is declared.
     */
    String getMethodPath(Class implementationClass, Method method);
    boolean isCandidateSubResourceLocator(Method method);
    boolean isBodyParameter(List<Annotation> annotations);
    /**
     * True when a parameter should be skipped, such as an injected authentication principal.
     */
    boolean shouldIgnoreAnnotation(List<Annotation> annotations);

    boolean hasRestInterfaces(Class interfaceClassCandidate);
    /**
     * True for JAX-RS and false for Spring, deciding whether fields are scanned for parameters.
     */
    boolean allowsFieldParameters();
    boolean isRestInterface(List<Annotation> annotations);

    /**
     * When this returns false, getDefaultRequestMethod may return null, as the JAX-RS
     * implementation does.
     */
    boolean hasDefaultRequestMethod();
    HttpMethod getDefaultRequestMethod();
}
