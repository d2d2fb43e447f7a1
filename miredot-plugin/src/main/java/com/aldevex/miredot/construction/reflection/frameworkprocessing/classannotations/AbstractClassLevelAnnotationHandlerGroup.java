/*
 * Base for the framework-specific groups. Subclasses fill the handlers map in their constructors.
 * handleAll walks a class's annotations, dispatches each to the handler registered for its exact
 * type, and returns the same info object it was given, now updated.
 */
package com.aldevex.miredot.construction.reflection.frameworkprocessing.classannotations;

import com.aldevex.miredot.construction.reflection.frameworkprocessing.ClassLevelAnnotationInfo;

import java.lang.annotation.Annotation;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class AbstractClassLevelAnnotationHandlerGroup implements ClassLevelAnnotationHandlerGroup {
    /**
     * Keys are compared with annotationType(), so only annotations whose own type is a key get
     * handled. An annotation that merely carries a registered one as a meta-annotation is not
     * matched.
     */
    protected final Map<Class<? extends Annotation>, ClassLevelAnnotationHandler> handlers = new HashMap<Class<? extends Annotation>, ClassLevelAnnotationHandler>();

    @Override
    public ClassLevelAnnotationInfo handleAll(List<Annotation> annotationsToProcess, ClassLevelAnnotationInfo classLevelAnnotationInfo) {
        // Annotations without a handler are skipped. The list holds the class's own annotations
        // before inherited ones, so it is applied backwards and the class's own ones win.
        List<Annotation> ordered = new ArrayList<Annotation>(annotationsToProcess);
        // Reversing a copy leaves the caller's list untouched. For [own Path("/a"), inherited
        // Path("/b")], the inherited "/b" is applied first and the class's own "/a" is applied
        // last.
        Collections.reverse(ordered);
        for (Annotation annotationToProcess : ordered) {
            if (handlers.containsKey(annotationToProcess.annotationType())) {
                final ClassLevelAnnotationHandler classLevelAnnotationHandler = handlers.get(annotationToProcess.annotationType());

                classLevelAnnotationHandler.handle(classLevelAnnotationInfo, annotationToProcess);
            }
        }

        return classLevelAnnotationInfo;
    }

}
