/*
 * Builds a JakartaProcessingStrategy from preprocessing results. It creates the Jakarta interface
 * handler group and registers a handler for each custom HTTP method annotation found. It then
 * combines that group with new Jakarta parameter and class-level groups and the preprocessed CXF
 * class paths.
 */
package com.aldevex.miredot.construction.reflection.frameworkprocessing;

import com.aldevex.miredot.application.ApplicationLogger;
import com.aldevex.miredot.construction.reflection.frameworkprocessing.classannotations.jakarta.JakartaClassLevelAnnotationHandlerGroup;
import com.aldevex.miredot.construction.reflection.frameworkprocessing.interfaceannotations.jakarta.CustomHttpMethodAnnotationHandler;
import com.aldevex.miredot.construction.reflection.frameworkprocessing.interfaceannotations.jakarta.JakartaInterfaceAnnotationHandlerGroup;
import com.aldevex.miredot.construction.reflection.frameworkprocessing.parameterannotations.jakarta.JakartaParameterAnnotationHandlerGroup;
import com.aldevex.miredot.preprocessing.PreprocessingResult;

public class JakartaProcessingStrategyFactory
{

    public static JakartaProcessingStrategy create(ApplicationLogger logger, PreprocessingResult preprocessingResult)
    {
        JakartaInterfaceAnnotationHandlerGroup jakartaInterfaceAnnotationHandlerGroup = new JakartaInterfaceAnnotationHandlerGroup(logger);
        // Only the map values, the annotation classes, are used, and each one gets its own handler
        // instance; an empty map leaves the group as its constructor set it up.
        for (Class httpMethodAnnotation : preprocessingResult.getCustomHttpMethods().values())
        {
            jakartaInterfaceAnnotationHandlerGroup.putInterfaceAnnotationHandler(httpMethodAnnotation, new CustomHttpMethodAnnotationHandler());
        }
        return new JakartaProcessingStrategy(jakartaInterfaceAnnotationHandlerGroup,
                new JakartaParameterAnnotationHandlerGroup(),
                new JakartaClassLevelAnnotationHandlerGroup(),
                preprocessingResult.getCxfClassPaths());
    }

}
