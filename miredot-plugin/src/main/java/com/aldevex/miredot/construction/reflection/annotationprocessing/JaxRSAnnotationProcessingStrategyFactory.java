package com.aldevex.miredot.construction.reflection.annotationprocessing;

import com.aldevex.miredot.application.ApplicationLogger;
import com.aldevex.miredot.construction.reflection.annotationprocessing.classannotations.jaxrs.JaxRSClassLevelAnnotationHandlerGroup;
import com.aldevex.miredot.construction.reflection.annotationprocessing.interfaceannotations.jaxrs.CustomHttpMethodAnnotationHandler;
import com.aldevex.miredot.construction.reflection.annotationprocessing.interfaceannotations.jaxrs.JaxRSInterfaceAnnotationHandlerGroup;
import com.aldevex.miredot.construction.reflection.annotationprocessing.parameterannotations.jaxrs.JaxRSParameterAnnotationHandlerGroup;
import com.aldevex.miredot.preprocessing.PreprocessingResult;

/**
 * Builds the JAX-RS strategy, including handlers for custom HTTP method annotations found during
 * preprocessing.
 */
public class JaxRSAnnotationProcessingStrategyFactory {
    public static JaxRSAnnotationProcessingStrategy create(ApplicationLogger logger,
                                                           final PreprocessingResult preprocessingResult) {
        JaxRSInterfaceAnnotationHandlerGroup jaxRSInterfaceAnnotationHandlerGroup = new JaxRSInterfaceAnnotationHandlerGroup(logger);
        // Only the map's values are used. Each custom annotation class gets its own handler, so
        // methods using it are handled the way standard verbs are.
        for (Class httpMethodAnnotation : preprocessingResult.getCustomHttpMethods().values()) {
            jaxRSInterfaceAnnotationHandlerGroup.putInterfaceAnnotationHandler(httpMethodAnnotation, new CustomHttpMethodAnnotationHandler());
        }

        return new JaxRSAnnotationProcessingStrategy(
                jaxRSInterfaceAnnotationHandlerGroup,
                new JaxRSParameterAnnotationHandlerGroup(),
                new JaxRSClassLevelAnnotationHandlerGroup()
        );
    }
}
