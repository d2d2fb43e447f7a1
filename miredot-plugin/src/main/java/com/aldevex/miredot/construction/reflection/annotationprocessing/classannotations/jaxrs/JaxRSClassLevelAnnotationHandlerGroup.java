/*
 * Registers the class-level handlers for JAX-RS resource classes. Each is keyed by its annotation
 * type in the inherited map, which handleAll consults for every annotation on a class.
 */
package com.aldevex.miredot.construction.reflection.annotationprocessing.classannotations.jaxrs;

import com.aldevex.miredot.construction.reflection.frameworkprocessing.classannotations.AbstractClassLevelAnnotationHandlerGroup;
import com.aldevex.miredot.construction.reflection.frameworkprocessing.classannotations.DeprecatedAnnotationHandler;
import com.aldevex.miredot.construction.reflection.frameworkprocessing.classannotations.PermitAllAnnotationHandler;
import com.aldevex.miredot.construction.reflection.frameworkprocessing.classannotations.RolesAllowedAnnotationHandler;

import javax.annotation.security.PermitAll;
import javax.annotation.security.RolesAllowed;
import javax.ws.rs.Consumes;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;

public class JaxRSClassLevelAnnotationHandlerGroup extends AbstractClassLevelAnnotationHandlerGroup {
    public JaxRSClassLevelAnnotationHandlerGroup() {
        handlers.put(Deprecated.class, new DeprecatedAnnotationHandler());
        handlers.put(Consumes.class, new ConsumesAnnotationHandler());
        handlers.put(Produces.class, new ProducesAnnotationHandler());
        handlers.put(Path.class, new PathAnnotationHandler());

        // The security annotations from javax.annotation.security are collected alongside path and
        // media types. The map holds one handler per type, so a second put for the same type would
        // replace the earlier handler.
        handlers.put(PermitAll.class, new PermitAllAnnotationHandler());
        handlers.put(RolesAllowed.class, new RolesAllowedAnnotationHandler());
    }
}
