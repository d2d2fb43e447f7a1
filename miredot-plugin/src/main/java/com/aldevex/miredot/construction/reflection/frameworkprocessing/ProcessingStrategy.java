/*
 * Defines what the reflection-based construction asks of a REST framework. That covers the handler
 * groups that read interface, parameter and class-level annotations, and a field parameter
 * extractor. It also covers the per-framework decisions on method paths and aliases, sub-resource
 * locators, body and ignored parameters, REST types and default request methods.
 */
package com.aldevex.miredot.construction.reflection.frameworkprocessing;

import com.aldevex.miredot.construction.reflection.frameworkprocessing.classannotations.ClassLevelAnnotationHandlerGroup;
import com.aldevex.miredot.construction.reflection.frameworkprocessing.fieldannotations.FieldRestParameterExtractor;
import com.aldevex.miredot.construction.reflection.frameworkprocessing.interfaceannotations.InterfaceAnnotationHandlerGroup;
import com.aldevex.miredot.construction.reflection.frameworkprocessing.parameterannotations.ParameterAnnotationHandlerGroup;
import com.aldevex.miredot.model.HttpMethod;
import com.aldevex.miredot.model.objectmodel.JavaType;

import java.lang.annotation.Annotation;
import java.lang.reflect.Method;
import java.util.List;

public interface ProcessingStrategy
{

    InterfaceAnnotationHandlerGroup getInterfaceAnnotationHandlerGroup();

    ParameterAnnotationHandlerGroup getParameterAnnotationHandlerGroup();

    ClassLevelAnnotationHandlerGroup getClassLevelAnnotationHandlerGroup();

    FieldRestParameterExtractor getFieldRestParameterExtractor();

    String getMethodPath(Class implementationClass, Method method);

    List<String> getMethodPathAliases(Class implementationClass, Method method);

    boolean isCandidateSubResourceLocator(Method method);

    boolean isBodyParameter(List<Annotation> annotations);

    boolean shouldIgnoreAnnotation(List<Annotation> annotations, JavaType javaType);

    boolean hasRestInterfaces(Class interfaceClassCandidate);

    boolean allowsFieldParameters();

    boolean isRestInterface(List<Annotation> annotations);

    /**
     * The JAX-RS and Jakarta strategies return false here and null from getDefaultRequestMethod,
     * so check this method first.
     */
    boolean hasDefaultRequestMethod();

    com.aldevex.miredot.model.HttpMethod getDefaultRequestMethod();

    /**
     * The JAX-RS and Jakarta strategies create the new info from parent before applying the
     * class's own annotations.
     */
    ClassLevelAnnotationInfo constructClassLevelAnnotationInfo(Class clazz, ClassLevelAnnotationInfo parent);

}
