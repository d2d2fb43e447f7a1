/*
 * Provides the shared part of a processing strategy. It stores the three annotation handler groups
 * that a subclass passes in and builds a field parameter extractor bound to itself. It also
 * decides which parameters are body parameters by asking the parameter handler group. Subclasses
 * supply the framework-specific rules for paths, REST types and class-level info that
 * ProcessingStrategy declares.
 */
package com.aldevex.miredot.construction.reflection.frameworkprocessing;

import com.aldevex.miredot.construction.reflection.frameworkprocessing.classannotations.ClassLevelAnnotationHandlerGroup;
import com.aldevex.miredot.construction.reflection.frameworkprocessing.fieldannotations.FieldRestParameterExtractor;
import com.aldevex.miredot.construction.reflection.frameworkprocessing.interfaceannotations.InterfaceAnnotationHandlerGroup;
import com.aldevex.miredot.construction.reflection.frameworkprocessing.parameterannotations.ParameterAnnotationHandlerGroup;

import java.lang.annotation.Annotation;
import java.util.List;

public abstract class AbstractProcessingStrategy implements ProcessingStrategy
{

    /**
     * These are set once in the constructor and returned unchanged by the getters below, so every
     * caller of one strategy shares the same group instances.
     */
    private final InterfaceAnnotationHandlerGroup interfaceAnnotationHandlerGroup;
    private final ParameterAnnotationHandlerGroup parameterAnnotationHandlerGroup;
    private final ClassLevelAnnotationHandlerGroup classLevelAnnotationHandlerGroup;
    private final FieldRestParameterExtractor fieldRestParameterExtractor;

    public AbstractProcessingStrategy(InterfaceAnnotationHandlerGroup interfaceAnnotationHandlerGroup,
                                      ParameterAnnotationHandlerGroup parameterAnnotationHandlerGroup,
                                      ClassLevelAnnotationHandlerGroup classLevelAnnotationHandlerGroup)
    {
        this.interfaceAnnotationHandlerGroup = interfaceAnnotationHandlerGroup;
        this.parameterAnnotationHandlerGroup = parameterAnnotationHandlerGroup;
        this.classLevelAnnotationHandlerGroup = classLevelAnnotationHandlerGroup;
        // create receives this before the subclass constructor body has run, so subclass fields
        // such as cxfClassPaths are still null at that moment.
        fieldRestParameterExtractor = FieldRestParameterExtractor.create(this);
    }

    // A parameter without any known parameter annotation is treated as the request body.
    @Override
    public boolean isBodyParameter(List<Annotation> annotations)
    {
        // If the group counts zero known annotations, for example on an unannotated parameter, the
        // result is true; if it counts one or more, the result is false.
        return getParameterAnnotationHandlerGroup().getNumberOfKnownParameterAnnotations(annotations) == 0;
    }

    @Override
    public InterfaceAnnotationHandlerGroup getInterfaceAnnotationHandlerGroup()
    {
        return interfaceAnnotationHandlerGroup;
    }

    @Override
    public ParameterAnnotationHandlerGroup getParameterAnnotationHandlerGroup()
    {
        return parameterAnnotationHandlerGroup;
    }

    @Override
    public ClassLevelAnnotationHandlerGroup getClassLevelAnnotationHandlerGroup()
    {
        return classLevelAnnotationHandlerGroup;
    }

    @Override
    public FieldRestParameterExtractor getFieldRestParameterExtractor()
    {
        return fieldRestParameterExtractor;
    }
}
