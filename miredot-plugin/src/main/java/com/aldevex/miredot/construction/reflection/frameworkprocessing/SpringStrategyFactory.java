package com.aldevex.miredot.construction.reflection.frameworkprocessing;

import com.aldevex.miredot.application.ApplicationLogger;
import com.aldevex.miredot.construction.reflection.frameworkprocessing.classannotations.spring.SpringClassLevelAnnotationHandlerGroup;
import com.aldevex.miredot.construction.reflection.frameworkprocessing.interfaceannotations.spring.SpringInterfaceAnnotationHandlerGroup;
import com.aldevex.miredot.construction.reflection.frameworkprocessing.parameterannotations.spring.SpringParameterAnnotationHandlerGroup;

/**
 * Takes no preprocessing result, so no custom HTTP method handlers are registered, unlike the
 * JAX-RS factory.
 */
public class SpringStrategyFactory {
    /**
     * A new strategy and new handler groups are built on each call.
     */
    public static ProcessingStrategy create(ApplicationLogger logger) {
        // Only the interface handler group receives the logger. The arguments follow the
        // strategy's constructor order: interface, parameter, then class level.
        return new SpringProcessingStrategy(
                new SpringInterfaceAnnotationHandlerGroup(logger),
                new SpringParameterAnnotationHandlerGroup(),
                new SpringClassLevelAnnotationHandlerGroup());
    }
}
