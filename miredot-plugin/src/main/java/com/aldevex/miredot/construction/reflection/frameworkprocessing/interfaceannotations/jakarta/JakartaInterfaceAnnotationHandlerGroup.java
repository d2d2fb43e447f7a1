/*
 * Builds the lookup table that maps each annotation type found on a REST method to the handler
 * that applies it to a RestInterface. The Path, Produces, Consumes and RolesAllowed handlers come
 * from this package. The verb, Deprecated, PermitAll, PathAlias and GZIP entries reuse handlers
 * from the shared, jaxrs and resteasy packages. The table is the inherited
 * interfaceAnnotationHandlers map, and the logger goes into an inherited field. How the map is
 * consulted is left to the parent class.
 */
package com.aldevex.miredot.construction.reflection.frameworkprocessing.interfaceannotations.jakarta;

import com.aldevex.miredot.annotations.PathAlias;
import com.aldevex.miredot.application.ApplicationLogger;
import com.aldevex.miredot.construction.reflection.frameworkprocessing.interfaceannotations.AbstractInterfaceAnnotationHandlerGroup;
import com.aldevex.miredot.construction.reflection.frameworkprocessing.interfaceannotations.DeprecatedAnnotationHandler;
import com.aldevex.miredot.construction.reflection.frameworkprocessing.interfaceannotations.PermitAllAnnotationHandler;
import com.aldevex.miredot.construction.reflection.frameworkprocessing.interfaceannotations.jaxrs.DeleteAnnotationHandler;
import com.aldevex.miredot.construction.reflection.frameworkprocessing.interfaceannotations.jaxrs.GetAnnotationHandler;
import com.aldevex.miredot.construction.reflection.frameworkprocessing.interfaceannotations.jaxrs.HeadAnnotationHandler;
import com.aldevex.miredot.construction.reflection.frameworkprocessing.interfaceannotations.jaxrs.OptionsAnnotationHandler;
import com.aldevex.miredot.construction.reflection.frameworkprocessing.interfaceannotations.jaxrs.PathAliasAnnotationHandler;
import com.aldevex.miredot.construction.reflection.frameworkprocessing.interfaceannotations.jaxrs.PostAnnotationHandler;
import com.aldevex.miredot.construction.reflection.frameworkprocessing.interfaceannotations.jaxrs.PutAnnotationHandler;
import com.aldevex.miredot.construction.reflection.frameworkprocessing.interfaceannotations.resteasy.ZippedAnnotationHandler;

import jakarta.annotation.security.PermitAll;
import jakarta.annotation.security.RolesAllowed;
import jakarta.ws.rs.Consumes;
import jakarta.ws.rs.DELETE;
import jakarta.ws.rs.GET;
import jakarta.ws.rs.HEAD;
import jakarta.ws.rs.OPTIONS;
import jakarta.ws.rs.POST;
import jakarta.ws.rs.PUT;
import jakarta.ws.rs.Path;
import jakarta.ws.rs.Produces;

import org.jboss.resteasy.annotations.GZIP;

/**
 * The jakarta counterpart of the javax group. The verb, PathAlias, Deprecated, PermitAll and GZIP
 * handlers read nothing from the annotation and are shared with it.
 */
public class JakartaInterfaceAnnotationHandlerGroup extends AbstractInterfaceAnnotationHandlerGroup {

    public JakartaInterfaceAnnotationHandlerGroup(ApplicationLogger logger) {
        // The constructor never logs; it only stores the logger for the parent group.
        this.logger = logger;

        // Entries are keyed by annotation class. All fourteen keys are distinct, so no put
        // overwrites an earlier one.
        interfaceAnnotationHandlers.put(Path.class, new PathAnnotationHandler());
        interfaceAnnotationHandlers.put(DELETE.class, new DeleteAnnotationHandler());
        interfaceAnnotationHandlers.put(PUT.class, new PutAnnotationHandler());
        interfaceAnnotationHandlers.put(POST.class, new PostAnnotationHandler());
        interfaceAnnotationHandlers.put(GET.class, new GetAnnotationHandler());
        interfaceAnnotationHandlers.put(HEAD.class, new HeadAnnotationHandler());
        interfaceAnnotationHandlers.put(OPTIONS.class, new OptionsAnnotationHandler());
        // This is java.lang.Deprecated, since no other Deprecated is imported.
        interfaceAnnotationHandlers.put(Deprecated.class, new DeprecatedAnnotationHandler());
        interfaceAnnotationHandlers.put(Produces.class, new ProducesAnnotationHandler());
        interfaceAnnotationHandlers.put(Consumes.class, new ConsumesAnnotationHandler());
        // GZIP is the RESTEasy annotation, applied by the resteasy package's zipped handler.
        interfaceAnnotationHandlers.put(GZIP.class, new ZippedAnnotationHandler());
        // RolesAllowedAnnotationHandler is not imported, so it resolves to this jakarta package,
        // unlike the PermitAll handler below it.
        interfaceAnnotationHandlers.put(RolesAllowed.class, new RolesAllowedAnnotationHandler());
        interfaceAnnotationHandlers.put(PermitAll.class, new PermitAllAnnotationHandler());
        interfaceAnnotationHandlers.put(PathAlias.class, new PathAliasAnnotationHandler());
    }
}
