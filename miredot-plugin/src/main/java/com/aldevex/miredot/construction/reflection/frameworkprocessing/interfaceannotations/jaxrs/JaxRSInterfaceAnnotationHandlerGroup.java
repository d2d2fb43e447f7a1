/*
 * Wires JAX-RS, javax security, RESTEasy and the plugin's own PathAlias annotation to the handlers
 * that apply them to a RestInterface. The constructor fills the inherited
 * interfaceAnnotationHandlers map, keyed by annotation class. It also stores the logger in an
 * inherited field; looking up and calling the handlers is done by the superclass. Each key gets
 * its own new handler instance.
 */
package com.aldevex.miredot.construction.reflection.frameworkprocessing.interfaceannotations.jaxrs;

import com.aldevex.miredot.annotations.PathAlias;
import com.aldevex.miredot.application.ApplicationLogger;
import com.aldevex.miredot.construction.reflection.frameworkprocessing.interfaceannotations.AbstractInterfaceAnnotationHandlerGroup;
import com.aldevex.miredot.construction.reflection.frameworkprocessing.interfaceannotations.DeprecatedAnnotationHandler;
import com.aldevex.miredot.construction.reflection.frameworkprocessing.interfaceannotations.PermitAllAnnotationHandler;
import com.aldevex.miredot.construction.reflection.frameworkprocessing.interfaceannotations.RolesAllowedAnnotationHandler;
import com.aldevex.miredot.construction.reflection.frameworkprocessing.interfaceannotations.resteasy.ZippedAnnotationHandler;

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

public class JaxRSInterfaceAnnotationHandlerGroup extends AbstractInterfaceAnnotationHandlerGroup {

    /**
     * The logger is assigned before the map is filled, so it is set even though the registrations
     * never use it.
     */
    public JaxRSInterfaceAnnotationHandlerGroup(ApplicationLogger logger) {
        this.logger = logger;

        // The map holds one handler per annotation class, so a second put with the same key would
        // silently replace the first.
        interfaceAnnotationHandlers.put(Path.class, new PathAnnotationHandler());
        // The five verb handlers each store a fixed HttpMethod. The custom-verb handler is not
        // registered in this map.
        interfaceAnnotationHandlers.put(DELETE.class, new DeleteAnnotationHandler());
        interfaceAnnotationHandlers.put(PUT.class, new PutAnnotationHandler());
        interfaceAnnotationHandlers.put(POST.class, new PostAnnotationHandler());
        interfaceAnnotationHandlers.put(GET.class, new GetAnnotationHandler());
        interfaceAnnotationHandlers.put(HEAD.class, new HeadAnnotationHandler());
        interfaceAnnotationHandlers.put(OPTIONS.class, new OptionsAnnotationHandler());
        // Deprecated is java.lang's own annotation, so it needs no import; its handler comes from
        // the parent package.
        interfaceAnnotationHandlers.put(Deprecated.class, new DeprecatedAnnotationHandler());
        interfaceAnnotationHandlers.put(Produces.class, new ProducesAnnotationHandler());
        interfaceAnnotationHandlers.put(Consumes.class, new ConsumesAnnotationHandler());
        // The RESTEasy GZIP annotation is served by the handler from the resteasy package.
        interfaceAnnotationHandlers.put(GZIP.class, new ZippedAnnotationHandler());
        // Both security annotations are the javax ones, and they map to the parent-package
        // handlers, not to the jakarta RolesAllowed handler.
        interfaceAnnotationHandlers.put(RolesAllowed.class, new RolesAllowedAnnotationHandler());
        interfaceAnnotationHandlers.put(PermitAll.class, new PermitAllAnnotationHandler());
        // PathAlias is the plugin's own annotation; its handler combines aliases with the
        // class-level path and aliases.
        interfaceAnnotationHandlers.put(PathAlias.class, new PathAliasAnnotationHandler());
    }
}
