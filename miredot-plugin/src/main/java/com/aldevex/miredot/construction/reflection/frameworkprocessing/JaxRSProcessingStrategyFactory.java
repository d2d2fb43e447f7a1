/*
 * Builds a JaxRSProcessingStrategy from preprocessing results. It creates the JAX-RS interface
 * handler group and registers a handler for each custom HTTP method annotation found. It then
 * combines that group with new JAX-RS parameter and class-level groups and the preprocessed CXF
 * class paths.
 */
package com.aldevex.miredot.construction.reflection.frameworkprocessing;

import com.aldevex.miredot.application.ApplicationLogger;
import com.aldevex.miredot.construction.reflection.frameworkprocessing.classannotations.jaxrs.JaxRSClassLevelAnnotationHandlerGroup;
import com.aldevex.miredot.construction.reflection.frameworkprocessing.interfaceannotations.jaxrs.CustomHttpMethodAnnotationHandler;
import com.aldevex.miredot.construction.reflection.frameworkprocessing.interfaceannotations.jaxrs.JaxRSInterfaceAnnotationHandlerGroup;
import com.aldevex.miredot.construction.reflection.frameworkprocessing.parameterannotations.jaxrs.JaxRSParameterAnnotationHandlerGroup;
import com.aldevex.miredot.preprocessing.PreprocessingResult;

public class JaxRSProcessingStrategyFactory
{

    public static JaxRSProcessingStrategy create(ApplicationLogger logger, PreprocessingResult preprocessingResult)
    {
        JaxRSInterfaceAnnotationHandlerGroup jaxRSInterfaceAnnotationHandlerGroup = new JaxRSInterfaceAnnotationHandlerGroup(logger);
        // Only the map values, the annotation classes, are used, and each one gets its own handler
        // instance; an empty map leaves the group as its constructor set it up.
        for (Class httpMethodAnnotation : preprocessingResult.getCustomHttpMethods().values())
        {
            jaxRSInterfaceAnnotationHandlerGroup.putInterfaceAnnotationHandler(httpMethodAnnotation, new CustomHttpMethodAnnotationHandler());
        }
        return new JaxRSProcessingStrategy(jaxRSInterfaceAnnotationHandlerGroup,
                new JaxRSParameterAnnotationHandlerGroup(),
                new JaxRSClassLevelAnnotationHandlerGroup(),
                preprocessingResult.getCxfClassPaths());
    }
}
