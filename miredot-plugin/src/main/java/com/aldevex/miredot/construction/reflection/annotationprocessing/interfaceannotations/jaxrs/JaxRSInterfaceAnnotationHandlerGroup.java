package com.aldevex.miredot.construction.reflection.annotationprocessing.interfaceannotations.jaxrs;

import com.aldevex.miredot.application.ApplicationLogger;
import com.aldevex.miredot.construction.reflection.frameworkprocessing.interfaceannotations.AbstractInterfaceAnnotationHandlerGroup;
import com.aldevex.miredot.construction.reflection.frameworkprocessing.interfaceannotations.DeprecatedAnnotationHandler;
import com.aldevex.miredot.construction.reflection.frameworkprocessing.interfaceannotations.PermitAllAnnotationHandler;
import com.aldevex.miredot.construction.reflection.frameworkprocessing.interfaceannotations.RolesAllowedAnnotationHandler;
import com.aldevex.miredot.construction.reflection.annotationprocessing.interfaceannotations.resteasy.ZippedAnnotationHandler;

import javax.annotation.security.PermitAll;
import javax.annotation.security.RolesAllowed;
import javax.ws.rs.Consumes;
import javax.ws.rs.DELETE;
import javax.ws.rs.GET;
import javax.ws.rs.HEAD;
import javax.ws.rs.OPTIONS;
import javax.ws.rs.POST;
import javax.ws.rs.PUT;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;

import org.jboss.resteasy.annotations.GZIP;

/**
 * At the level of a JAX-RS Resource Class we can expect some specific annotations. This class provides the
 * API to handle annotations which are discovered during reflection analysis.
 */
public class JaxRSInterfaceAnnotationHandlerGroup extends AbstractInterfaceAnnotationHandlerGroup {

    /**
     * Registers the handler for each supported annotation type. Types not registered here are
     * logged as unknown unless they are from the com.aldevex.miredot package.
     */
    public JaxRSInterfaceAnnotationHandlerGroup(ApplicationLogger logger) {
        // Assigned first because applyAnnotations logs without checking for null.
        this.logger = logger;

        /* JAX RS Annotations */
        interfaceAnnotationHandlers.put(Path.class, new PathAnnotationHandler());
        // Each verb has its own handler. Their fallbacks are empty, so a method without a verb
        // annotation keeps whatever verb the interface already had.
        interfaceAnnotationHandlers.put(DELETE.class, new DeleteAnnotationHandler());
        interfaceAnnotationHandlers.put(PUT.class, new PutAnnotationHandler());
        interfaceAnnotationHandlers.put(POST.class, new PostAnnotationHandler());
        interfaceAnnotationHandlers.put(GET.class, new GetAnnotationHandler());
        interfaceAnnotationHandlers.put(HEAD.class, new HeadAnnotationHandler());
        interfaceAnnotationHandlers.put(OPTIONS.class, new OptionsAnnotationHandler());

        /* Other Interface Annotations */
        interfaceAnnotationHandlers.put(Deprecated.class, new DeprecatedAnnotationHandler());
        // The fallbacks for Produces and Consumes copy the class-level media types when the method
        // declares none.
        interfaceAnnotationHandlers.put(Produces.class, new ProducesAnnotationHandler());
        interfaceAnnotationHandlers.put(Consumes.class, new ConsumesAnnotationHandler());
        // GZIP is a RESTEasy annotation. Registering it keeps it out of the unknown-annotation
        // log.
        interfaceAnnotationHandlers.put(GZIP.class, new ZippedAnnotationHandler());

        /* Access control related annotations */
        interfaceAnnotationHandlers.put(RolesAllowed.class, new RolesAllowedAnnotationHandler());
        // The RolesAllowed and PermitAll fallbacks each check state the other may set. The outcome
        // of the fallback pass can therefore depend on which runs first.
        interfaceAnnotationHandlers.put(PermitAll.class, new PermitAllAnnotationHandler());
    }
}
