/*
 * Maps each class-level annotation type to the handler that applies it to
 * ClassLevelAnnotationInfo. The jakarta-specific handlers cover Consumes, Produces, Path and
 * RolesAllowed, and the shared handlers cover Deprecated, PermitAll and PathAlias.
 */
package com.aldevex.miredot.construction.reflection.frameworkprocessing.classannotations.jakarta;

import com.aldevex.miredot.annotations.PathAlias;
import com.aldevex.miredot.construction.reflection.frameworkprocessing.classannotations.AbstractClassLevelAnnotationHandlerGroup;
import com.aldevex.miredot.construction.reflection.frameworkprocessing.classannotations.DeprecatedAnnotationHandler;
import com.aldevex.miredot.construction.reflection.frameworkprocessing.classannotations.PermitAllAnnotationHandler;
import com.aldevex.miredot.construction.reflection.frameworkprocessing.classannotations.jaxrs.PathAliasAnnotationHandler;

import jakarta.annotation.security.PermitAll;
import jakarta.annotation.security.RolesAllowed;
import jakarta.ws.rs.Consumes;
import jakarta.ws.rs.Path;
import jakarta.ws.rs.Produces;

public class JakartaClassLevelAnnotationHandlerGroup extends AbstractClassLevelAnnotationHandlerGroup {

    public JakartaClassLevelAnnotationHandlerGroup() {
        // This Deprecated is java.lang.Deprecated, which needs no jakarta variant.
        handlers.put(Deprecated.class, new DeprecatedAnnotationHandler());

        handlers.put(Consumes.class, new ConsumesAnnotationHandler());
        handlers.put(Produces.class, new ProducesAnnotationHandler());
        handlers.put(Path.class, new PathAnnotationHandler());
        // The shared PermitAll handler reads no attributes, so it works with the jakarta
        // annotation. RolesAllowed resolves to the handler in this package, whose cast needs
        // jakarta's RolesAllowed.
        handlers.put(PermitAll.class, new PermitAllAnnotationHandler());
        handlers.put(RolesAllowed.class, new RolesAllowedAnnotationHandler());

        // PathAlias is this project's own annotation, so it is handled by the jaxrs-package
        // handler.
        handlers.put(PathAlias.class, new PathAliasAnnotationHandler());
    }
}
