/*
 * Registers the Spring annotation handlers in the group's handler table, keyed by annotation
 * class, and stores the logger passed in. Each of the six mapping annotations gets its own adapter
 * over the common request-mapping logic. ResponseStatus gets the handler that adds a status code
 * to the interface, and ResponseBody is paired with DummyAnnotationHandler.
 */
package com.aldevex.miredot.construction.reflection.frameworkprocessing.interfaceannotations.spring;

import com.aldevex.miredot.application.ApplicationLogger;
import com.aldevex.miredot.construction.reflection.frameworkprocessing.interfaceannotations.AbstractInterfaceAnnotationHandlerGroup;
import com.aldevex.miredot.construction.reflection.frameworkprocessing.interfaceannotations.DummyAnnotationHandler;

import org.springframework.web.bind.annotation.DeleteMapping;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PatchMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.PutMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.bind.annotation.ResponseStatus;

public class SpringInterfaceAnnotationHandlerGroup extends  AbstractInterfaceAnnotationHandlerGroup {

    public SpringInterfaceAnnotationHandlerGroup(ApplicationLogger logger) {
        // Both logger and interfaceAnnotationHandlers are inherited fields, and this constructor
        // is where they receive their Spring-specific content.
        this.logger = logger;
        interfaceAnnotationHandlers.put(RequestMapping.class, new RequestMappingAnnotationHandler());
        interfaceAnnotationHandlers.put(PatchMapping.class, new PatchMappingAnnotationHandler());
        interfaceAnnotationHandlers.put(PutMapping.class, new PutMappingAnnotationHandler());
        interfaceAnnotationHandlers.put(GetMapping.class, new GetMappingAnnotationHandler());
        interfaceAnnotationHandlers.put(DeleteMapping.class, new DeleteMappingAnnotationHandler());
        interfaceAnnotationHandlers.put(PostMapping.class, new PostMappingAnnotationHandler());

        // Each handler is created once here, one instance per annotation class.
        interfaceAnnotationHandlers.put(ResponseStatus.class, new ResponseStatusAnnotationHandler());
        interfaceAnnotationHandlers.put(ResponseBody.class, new DummyAnnotationHandler());
  }
}
