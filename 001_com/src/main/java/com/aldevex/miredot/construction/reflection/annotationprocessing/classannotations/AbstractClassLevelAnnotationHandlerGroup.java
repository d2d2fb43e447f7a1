package com.aldevex.miredot.construction.reflection.annotationprocessing.classannotations;

import com.aldevex.miredot.construction.reflection.frameworkprocessing.ClassLevelAnnotationInfo;

import java.lang.annotation.Annotation;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Base for handler groups. Subclasses fill handlers in their constructor, keyed by the exact
 * annotation type.
 */
public abstract class AbstractClassLevelAnnotationHandlerGroup implements ClassLevelAnnotationHandlerGroup {
    protected final Map<Class<? extends Annotation>, ClassLevelAnnotationHandler> handlers = new HashMap<Class<? extends Annotation>, ClassLevelAnnotationHandler>();

    @Override
    public ClassLevelAnnotationInfo handleAll(List<Annotation> annotationsToProcess, ClassLevelAnnotationInfo parent) {
        final ClassLevelAnnotationInfo classLevelAnnotationInfo = new ClassLevelAnnotationInfo(parent);

        // Annotations without a handler are skipped, and handlers apply in list order, so a later
        // annotation can overwrite an earlier one. An empty list yields info built from parent
        // only.
        for (Annotation annotationToProcess : annotationsToProcess) {
            if (handlers.containsKey(annotationToProcess.annotationType())) {
                final ClassLevelAnnotationHandler classLevelAnnotationHandler = handlers.get(annotationToProcess.annotationType());

                classLevelAnnotationHandler.handle(classLevelAnnotationInfo, annotationToProcess);
            }
        }

        return classLevelAnnotationInfo;
    }

}
