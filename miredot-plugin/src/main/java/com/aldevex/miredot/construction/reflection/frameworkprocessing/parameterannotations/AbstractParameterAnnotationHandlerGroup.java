/*
 * Keeps a map from annotation type to handler and sends each annotation on a REST parameter to the
 * handler registered for its type. Subclasses supply two class lists, one of annotations that
 * define a REST parameter and one of other known annotations. Registration and the query methods
 * check membership in those lists. handleAll feeds a whole annotation list through handle in list
 * order.
 */
package com.aldevex.miredot.construction.reflection.frameworkprocessing.parameterannotations;

import com.aldevex.miredot.application.MireDotPlugin;
import com.aldevex.miredot.model.RestParameter;
import com.aldevex.miredot.model.objectmodel.TypeConstructionInfoContainer;

import java.lang.annotation.Annotation;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class AbstractParameterAnnotationHandlerGroup implements ParameterAnnotationHandlerGroup {
    /**
     * Keyed by the exact annotation interface, so registering the same type twice replaces the
     * earlier handler.
     */
    protected Map<Class<? extends Annotation>, ParameterAnnotationHandler> parameterAnnotationHandlers = new HashMap<Class<? extends Annotation>, ParameterAnnotationHandler>();

    protected void registerHandler(Class<? extends Annotation> annotationType, ParameterAnnotationHandler handler) {
        // Both class lists must already be filled when a subclass registers, because a type in
        // neither list throws IllegalArgumentException.
        if (isKnownAnnotationType(annotationType)) {
            parameterAnnotationHandlers.put(annotationType, handler);
        } else  {
            throw new IllegalArgumentException("Critical Error: handler registered for unknown Annotation type: " + annotationType.getCanonicalName());
        }
    }

    @Override
    public void handle(RestParameter parameter, Annotation annot, TypeConstructionInfoContainer container) {
        // The lookup uses annotationType(), not getClass(), because a runtime annotation instance
        // is a proxy whose class never matches the interface key.
        ParameterAnnotationHandler parameterAnnotationHandler = parameterAnnotationHandlers.get(annot.annotationType());
        if (parameterAnnotationHandler != null) {
            parameterAnnotationHandler.handle(parameter, annot, container);
        } else if (!annot.toString().startsWith("@com.aldevex.miredot")) {
            MireDotPlugin.getLogger().info("Unknown annotation on field of BeanParam class: skipped " + annot);
        }
    }

    @Override
    public boolean isKnownAnnotationType(Class<? extends Annotation> annotationType) {
        // The lists are raw List<Class>, so contains compares Class objects by equality, which for
        // Class means identity.
        return getRestParameterDefiningAnnotationClassList().contains(annotationType)
                || getOtherKnownParameterAnnotationClassList().contains(annotationType);
    }

    @Override
    public boolean isRestParameterDefiningAnnotationType(Class<? extends Annotation> annotationType) {
        return getRestParameterDefiningAnnotationClassList().contains(annotationType);
    }

    @Override
    public boolean isRestParameter(List<Annotation> input) {
        // An empty list gives false, and any single defining annotation is enough for true.
        int known = 0;
        for (Annotation annot : input)
            if (isRestParameterDefiningAnnotationType(annot.annotationType()))
                known++;

        return known > 0;
    }

    @Override
    public int getNumberOfKnownParameterAnnotations(List<Annotation> input) {
        int known = 0;
        // Counts both defining and other known types, so an empty list or one with only unknown
        // annotations gives zero.
        for (Annotation annot : input) if (isKnownAnnotationType(annot.annotationType()))
            known++;
        return known;
    }

    @Override
    public void handleAll(RestParameter parameter, List<Annotation> parameterAnnotationList, TypeConstructionInfoContainer container) {
        for (Annotation annot : parameterAnnotationList) {
            handle(parameter, annot, container);
        }
    }

}
