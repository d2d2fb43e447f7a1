/*
 * Contract for a handler that reacts to one kind of annotation found on an enum method and updates
 * the EnumType being built with what that annotation implies.
 */
package com.aldevex.miredot.construction.reflection.enumtype.annotationprocessing;

import com.aldevex.miredot.model.objectmodel.EnumType;
import com.aldevex.miredot.model.objectmodel.TypeConstructionInfoContainer;

import java.lang.annotation.Annotation;
import java.lang.reflect.Method;

public interface EnumTypeMethodAnnotationProcessor {
    public void processAnnotation(Annotation annotation, Method method, EnumType enumType, TypeConstructionInfoContainer typeConstructionInfoContainer);
}
