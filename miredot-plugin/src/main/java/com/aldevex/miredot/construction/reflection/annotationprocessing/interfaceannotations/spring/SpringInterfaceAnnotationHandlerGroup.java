package com.aldevex.miredot.construction.reflection.annotationprocessing.interfaceannotations.spring;

import com.aldevex.miredot.application.ApplicationLogger;
import com.aldevex.miredot.construction.reflection.frameworkprocessing.interfaceannotations.AbstractInterfaceAnnotationHandlerGroup;
import com.aldevex.miredot.construction.reflection.frameworkprocessing.interfaceannotations.DummyAnnotationHandler;

import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.bind.annotation.ResponseStatus;

/**
 * Registers a handler class for all known Spring interface annotations like @RequestMapping.
 */
public class SpringInterfaceAnnotationHandlerGroup extends AbstractInterfaceAnnotationHandlerGroup {

    /**
     * Initialize all of the annotations that can be handled by this group.
     *
     * @param logger ApplicationLogger
     */
    public SpringInterfaceAnnotationHandlerGroup(ApplicationLogger logger) {
        // The logger field is inherited from the abstract group.
        this.logger = logger;
        // Keyed by annotation class, so each type has exactly one handler. A second put for the
        // same class would replace the first.
        interfaceAnnotationHandlers.put(RequestMapping.class, new RequestMappingAnnotationHandler());
        interfaceAnnotationHandlers.put(ResponseStatus.class, new ResponseStatusAnnotationHandler());
        // ResponseBody is mapped to DummyAnnotationHandler so that, like the other types, it has a
        // registered handler.
        interfaceAnnotationHandlers.put(ResponseBody.class, new DummyAnnotationHandler());
    }
}
