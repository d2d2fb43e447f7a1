package com.aldevex.miredot.construction.reflection.annotationprocessing;

import com.aldevex.miredot.application.ApplicationLogger;
import com.aldevex.miredot.construction.reflection.annotationprocessing.classannotations.spring.SpringClassLevelAnnotationHandlerGroup;
import com.aldevex.miredot.construction.reflection.annotationprocessing.interfaceannotations.spring.SpringInterfaceAnnotationHandlerGroup;
import com.aldevex.miredot.construction.reflection.annotationprocessing.parameterannotations.spring.SpringParameterAnnotationHandlerGroup;

/**
 * Takes no preprocessing result, so no custom HTTP method handlers are registered, unlike the
 * JAX-RS factory.
 */
public class SpringAnnotationProcessingStrategyFactory {
    public static SpringAnnotationProcessingStrategy create(ApplicationLogger logger) {
        return new SpringAnnotationProcessingStrategy(
                new SpringInterfaceAnnotationHandlerGroup(logger),
                new SpringParameterAnnotationHandlerGroup(),
                new SpringClassLevelAnnotationHandlerGroup()
        );
    }
}
