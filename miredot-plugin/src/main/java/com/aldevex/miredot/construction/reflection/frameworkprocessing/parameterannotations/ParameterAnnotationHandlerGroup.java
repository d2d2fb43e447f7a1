/*
 * Contract for a set of parameter annotation handlers: it classifies annotation types as
 * REST-parameter-defining or otherwise known, counts known annotations, detects composite
 * annotations and dispatches annotations to handlers.
 */
package com.aldevex.miredot.construction.reflection.frameworkprocessing.parameterannotations;

import com.aldevex.miredot.model.RestParameter;
import com.aldevex.miredot.model.objectmodel.TypeConstructionInfoContainer;

import java.lang.annotation.Annotation;
import java.util.List;

public interface ParameterAnnotationHandlerGroup {

    boolean isKnownAnnotationType(Class<? extends Annotation> annotationType);

    boolean isRestParameterDefiningAnnotationType(Class<? extends Annotation> annotationType);

    int getNumberOfKnownParameterAnnotations(List<Annotation> input);

    boolean isRestParameter(List<Annotation> input);

    /**
     * Composite annotations are those whose parameter expands into several nested parameters, as
     * the bean handler warns about.
     */
    boolean isCompositeParam(Annotation annotation);

    void handle(RestParameter parameter, Annotation annot, TypeConstructionInfoContainer container);

    void handleAll(RestParameter parameter, List<Annotation> parameterAnnotationList, TypeConstructionInfoContainer container);

    List<Class> getOtherKnownParameterAnnotationClassList();
    List<Class> getRestParameterDefiningAnnotationClassList();
}
