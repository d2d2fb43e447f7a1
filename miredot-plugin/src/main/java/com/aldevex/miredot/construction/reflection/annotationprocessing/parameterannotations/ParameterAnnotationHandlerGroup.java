package com.aldevex.miredot.construction.reflection.annotationprocessing.parameterannotations;

import com.aldevex.miredot.model.RestParameter;
import com.aldevex.miredot.model.objectmodel.TypeConstructionInfoContainer;

import java.lang.annotation.Annotation;
import java.util.List;

/**
 * An annotation handler group should be an extension of AbstractParameterAnnotationHandlerGroup.
 * It knows all of the sorts of annotations that can occur on a REST parameter and registers annotation handlers for them.
 */
public interface ParameterAnnotationHandlerGroup {

    /**
     * Check whether the annotation type is known to the handlers.
     *
     * @param annotationType known type?
     * @return known?
     */
    public boolean isKnownAnnotationType(Class<? extends Annotation> annotationType);

    /**
     * Check whether the annotation type defines a rest parameter.
     *
     * @param annotationType rest parameter defining type?
     * @return rest parameter defining?
     */
    public boolean isRestParameterDefiningAnnotationType(Class<? extends Annotation> annotationType);

    /**
     * Loops all given annotations, and counts how many of them are known/supported as annotations
     * for the REST layer.
     *
     * @param annotations annotations to count
     * @return nr of supported annotations
     */
    int getNumberOfKnownParameterAnnotations(List<Annotation> annotations);

    /**
     * Return true if the annotations contain an annotation that indicates it's a rest parameter.
     */
    public boolean isRestParameter(List<Annotation> annotations);

    /**
     * Return true if the annotation is a composite parameter (such as a Bean Parameter or Form).
     */
    public boolean isCompositeParam(final Annotation annot);

    /**
     * Handle a single annotation.
     *
     * @param parameter RestParameter to be filled in
     * @param annot    The annotation to be handled
     */
    void handle(RestParameter parameter, Annotation annot, TypeConstructionInfoContainer container);


    /**
     * Handle a list of annotations for a single method parameter of a Rest interface.
     *
     * @param parameter RestParameter to be filled in
     */
    void handleAll(RestParameter parameter, List<Annotation> annotations, TypeConstructionInfoContainer container);

    /**
     * Override this method to return a list of other known annotation classes for parameters that aren't RestParameter defining.
     *
     * @return List<Class>
     */
    public List<Class> getOtherKnownParameterAnnotationClassList();

    /**
     * Override this method to return a list of known annotation classes that can be turned into RestParameters
     *
     * @return List<Class>
     */
    List<Class> getRestParameterDefiningAnnotationClassList();

}
