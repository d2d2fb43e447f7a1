package com.aldevex.miredot.construction.reflection.frameworkprocessing.interfaceannotations;

import com.aldevex.miredot.application.ApplicationLogger;
import com.aldevex.miredot.construction.reflection.frameworkprocessing.ClassLevelAnnotationInfo;
import com.aldevex.miredot.model.RestInterface;

import java.lang.annotation.Annotation;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * At the level of a JAX-RS Resource Class we can expect some specific annotations. This class provides
 * the API to handle annotations which are discovered during reflection analysis.
 */
public abstract class AbstractInterfaceAnnotationHandlerGroup implements InterfaceAnnotationHandlerGroup {

    /**
     * One handler per annotation type, looked up by the exact type returned from annotationType().
     */
    protected Map<Class<? extends Annotation>, InterfaceAnnotationHandler> interfaceAnnotationHandlers =
            new HashMap<Class<? extends Annotation>, InterfaceAnnotationHandler>();
    /**
     * Subclasses must assign this before applyAnnotations runs, which uses it without a null
     * check.
     */
    protected ApplicationLogger logger;

    @Override
    public void applyAnnotations(ClassLevelAnnotationInfo classLevelAnnotationInfo,
                                 List<Annotation> annotationList, RestInterface currentInterface) {
        // Only the method's own annotations are passed in; class-level values reach the interface
        // through the fallback pass, which runs first so that the method's own handlers can refine
        // what it sets (a mapping handler's fallback resets the url and media types).
        logger.debug("Parsing method annotations");
        List<Class> annotationTypesProcessed = new ArrayList<Class>();
        for (Annotation annotation : annotationList) {
            // The type is recorded even when no handler matches, so the fallback pass never runs
            // for an annotation that was present.
            annotationTypesProcessed.add(annotation.annotationType());
        }

        // Every registered handler whose annotation is absent gets the two-argument call, so
        // class-level defaults can fill in. These calls follow HashMap iteration order, which is
        // unspecified.
        for (Class<? extends Annotation> knownAnnotationType : interfaceAnnotationHandlers.keySet()) {
            if (!annotationTypesProcessed.contains(knownAnnotationType)) {
                interfaceAnnotationHandlers.get(knownAnnotationType).handle(classLevelAnnotationInfo, currentInterface);
            }
        }

        // The method's own annotations come before inherited ones, so the list is applied
        // backwards and the own ones win.
        List<Annotation> ordered = new ArrayList<Annotation>(annotationList);
        Collections.reverse(ordered);
        for (Annotation annotation : ordered) {
            InterfaceAnnotationHandler interfaceAnnotationHandler = interfaceAnnotationHandlers.get(annotation.annotationType());
            if (interfaceAnnotationHandler != null) {
                logger.debug("Handling annotation " + annotation.annotationType().getName());
                interfaceAnnotationHandler.handle(classLevelAnnotationInfo, currentInterface, annotation);
            } else {
                // Annotations from the com.aldevex.miredot package are skipped silently; only
                // foreign unknown annotations are logged.
                if (!annotation.toString().startsWith("@com.aldevex.miredot")) {
                    logger.info("Unknown annotation on service method: skipped " + annotation);
                }
            }
        }
    }

    /**
     * A later call for the same annotation class replaces the earlier handler, since the map holds
     * one handler per type.
     */
    public void putInterfaceAnnotationHandler(Class annotationClass, InterfaceAnnotationHandler interfaceAnnotationHandler) {
        interfaceAnnotationHandlers.put(annotationClass, interfaceAnnotationHandler);
    }
}
