package com.aldevex.miredot.construction.reflection.annotationprocessing.parameterannotations;

import com.aldevex.miredot.application.MireDotPlugin;
import com.aldevex.miredot.model.RestParameter;
import com.aldevex.miredot.model.objectmodel.TypeConstructionInfoContainer;

import java.lang.annotation.Annotation;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * An annotation handler group should be an extension of this class.
 * It knows all of the sorts of annotations that can occur on a REST parameter and registers annotation handlers for them.
 */
public abstract class AbstractParameterAnnotationHandlerGroup implements ParameterAnnotationHandlerGroup {

    /**
     * One handler per annotation type. Registering the same type twice keeps only the later
     * handler.
     */
    protected Map<Class<? extends Annotation>, ParameterAnnotationHandler> parameterAnnotationHandlers = new HashMap<Class<? extends Annotation>, ParameterAnnotationHandler>();

    /**
     * This method is used by the subclasses to register annotation handlers.
     *
     * @param annotationType handled annotation type
     * @param handler        handler
     */
    protected void registerHandler(Class<? extends Annotation> annotationType, ParameterAnnotationHandler handler) {
        // Only types listed by the two class-list methods may get a handler. Anything else fails
        // immediately at registration instead of silently never matching.
        if (isKnownAnnotationType(annotationType)) {
            parameterAnnotationHandlers.put(annotationType, handler);
        } else {
            throw new IllegalArgumentException("Critical Error: handler registered for unknown Annotation type: " + annotationType.getCanonicalName());
        }
    }

    /**
     * Handle a single annotation.
     *
     * @param parameter RestParameter to be filled in
     * @param annot     The annotation to be handled
     */
    @Override
    public void handle(RestParameter parameter, Annotation annot, TypeConstructionInfoContainer container) {
        // The lookup uses the exact annotation type.
        ParameterAnnotationHandler parameterAnnotationHandler = parameterAnnotationHandlers.get(annot.annotationType());

        // Annotations without a handler are skipped. MireDot's own are recognised by their
        // toString form, which starts with '@' followed by the type name.
        if (parameterAnnotationHandler != null) {
            parameterAnnotationHandler.handle(parameter, annot, container);
        } else if (!annot.toString().startsWith("@com.aldevex.miredot")) {
            // MireDot's own annotations are skipped without logging
            MireDotPlugin.getLogger().info("Unknown annotation on field of BeanParam class: skipped " + annot);
        }
    }

    /**
     * A type can be known without having a registered handler. In that case handle only logs it.
     */
    @Override
    public boolean isKnownAnnotationType(Class<? extends Annotation> annotationType) {
        return getRestParameterDefiningAnnotationClassList().contains(annotationType)
                || getOtherKnownParameterAnnotationClassList().contains(annotationType);
    }

    @Override
    public boolean isRestParameterDefiningAnnotationType(Class<? extends Annotation> annotationType) {
        return getRestParameterDefiningAnnotationClassList().contains(annotationType);
    }

    /**
     * True as soon as one annotation defines a rest parameter. An empty list gives false.
     */
    @Override
    public boolean isRestParameter(List<Annotation> annotations) {
        int known = 0;
        for (Annotation annot : annotations) {
            if (isRestParameterDefiningAnnotationType(annot.annotationType())) {
                ++known;
            }
        }

        return (known > 0);
    }

    /**
     * Loops all given annotations, and counts how many of them are known/supported as annotations
     * for the REST layer, based on the known annotation class lists.
     *
     * @param annotations annotations to count
     * @return nr of supported annotations
     */
    @Override
    public int getNumberOfKnownParameterAnnotations(List<Annotation> annotations) {
        // Counts every occurrence whose type is known. An empty list gives 0.
        int known = 0;
        for (Annotation annot : annotations) {
            if (isKnownAnnotationType(annot.annotationType())) {
                ++known;
            }
        }
        return known;
    }


    /**
     * Handle a list of annotations for a single method parameter of a Rest interface.
     *
     * @param parameter RestParameter to be filled in
     */
    @Override
    public void handleAll(RestParameter parameter, List<Annotation> annotations, TypeConstructionInfoContainer container) {
        // Annotations are handled in list order, so a later handler may overwrite what an earlier
        // one set on the parameter.
        for (Annotation annot : annotations) {
            handle(parameter, annot, container);
        }
    }

}
