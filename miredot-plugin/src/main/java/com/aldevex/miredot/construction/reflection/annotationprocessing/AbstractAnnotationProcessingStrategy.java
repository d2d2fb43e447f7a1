package com.aldevex.miredot.construction.reflection.annotationprocessing;

import com.aldevex.miredot.construction.reflection.frameworkprocessing.classannotations.ClassLevelAnnotationHandlerGroup;
import com.aldevex.miredot.construction.reflection.annotationprocessing.fieldannotations.FieldRestParameterExtractor;
import com.aldevex.miredot.construction.reflection.frameworkprocessing.interfaceannotations.InterfaceAnnotationHandlerGroup;
import com.aldevex.miredot.construction.reflection.annotationprocessing.parameterannotations.ParameterAnnotationHandlerGroup;

import java.lang.annotation.Annotation;
import java.util.List;

/**
 * Keeps the three handler groups and the field extractor that every framework strategy shares.
 * Subclasses add only the framework's own rules.
 */
public abstract class AbstractAnnotationProcessingStrategy implements AnnotationProcessingStrategy {
    private final InterfaceAnnotationHandlerGroup interfaceAnnotationHandlerGroup;
    private final ParameterAnnotationHandlerGroup parameterAnnotationHandlerGroup;
    private final ClassLevelAnnotationHandlerGroup classLevelAnnotationHandlerGroup;

    private final FieldRestParameterExtractor fieldRestParameterExtractor;

    public AbstractAnnotationProcessingStrategy(InterfaceAnnotationHandlerGroup interfaceAnnotationHandlerGroup,
                                                ParameterAnnotationHandlerGroup parameterAnnotationHandlerGroup,
                                                ClassLevelAnnotationHandlerGroup classLevelAnnotationHandlerGroup) {
        this.interfaceAnnotationHandlerGroup = interfaceAnnotationHandlerGroup;
        this.parameterAnnotationHandlerGroup = parameterAnnotationHandlerGroup;
        this.classLevelAnnotationHandlerGroup = classLevelAnnotationHandlerGroup;

        // The groups are assigned before this call, so they are already set if the extractor reads
        // them through this. Subclass constructors have not run yet at this point.
        fieldRestParameterExtractor = FieldRestParameterExtractor.create(this);
    }

    @Override
    public boolean isBodyParameter(List<Annotation> annotations) {
        // A parameter counts as the request body when the group recognizes none of its
        // annotations. One known annotation is enough to make it a non-body parameter.
        return getParameterAnnotationHandlerGroup().getNumberOfKnownParameterAnnotations(annotations) == 0;
    }

    @Override
    public InterfaceAnnotationHandlerGroup getInterfaceAnnotationHandlerGroup() {
        return interfaceAnnotationHandlerGroup;
    }

    @Override
    public ParameterAnnotationHandlerGroup getParameterAnnotationHandlerGroup() {
        return parameterAnnotationHandlerGroup;
    }

    @Override
    public ClassLevelAnnotationHandlerGroup getClassLevelAnnotationHandlerGroup() {
        return classLevelAnnotationHandlerGroup;
    }

    @Override
    public FieldRestParameterExtractor getFieldRestParameterExtractor() {
        return fieldRestParameterExtractor;
    }
}
