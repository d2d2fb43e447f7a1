/*
 * Builds REST parameters from the fields a class declares. A field is used only if it carries at
 * least one annotation known to the strategy's parameter handler group. Each such field is turned
 * into a parameter by the RestParameterFactory and marked as a field parameter with its name and
 * Javadoc type name. It is then run through that same handler group to fill in its details. Both
 * the factory and the group come from the one AnnotationProcessingStrategy given to create, which
 * the private builder wires together.
 */
package com.aldevex.miredot.construction.reflection.annotationprocessing.fieldannotations;

import com.aldevex.miredot.Builder;
import com.aldevex.miredot.construction.reflection.AnnotationHelper;
import com.aldevex.miredot.construction.reflection.RestParameterFactory;
import com.aldevex.miredot.construction.reflection.annotationprocessing.AnnotationProcessingStrategy;
import com.aldevex.miredot.model.CompositeRestParameter;
import com.aldevex.miredot.model.RestParameter;
import com.aldevex.miredot.model.objectmodel.JavaTypeFactory;
import com.aldevex.miredot.model.objectmodel.TypeConstructionInfoContainer;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class FieldRestParameterExtractor {
    private final AnnotationProcessingStrategy annotationProcessingStrategy;
    private final RestParameterFactory restParameterFactory;

    private FieldRestParameterExtractor(FieldRestParameterExtractorBuilder builder) {
        this.annotationProcessingStrategy = builder.annotationProcessingStrategy;
        this.restParameterFactory = builder.restParameterFactory;
    }

    /**
     * The factory is built from the same strategy, so parameter creation and the later annotation
     * handling are both driven by one strategy.
     */
    public static FieldRestParameterExtractor create(final AnnotationProcessingStrategy annotationProcessingStrategy) {
        return new FieldRestParameterExtractorBuilder().setAnnotationProcessingStrategy(annotationProcessingStrategy)
                .setRestParameterFactory(new RestParameterFactory(annotationProcessingStrategy))
                .build();
    }

    public List<RestParameter> extract(Class clazz) {
        List<RestParameter> ret = new ArrayList<RestParameter>();

        // getDeclaredFields returns only the class's own fields, not inherited ones, in no
        // guaranteed order, so the result list has no fixed order either.
        for (Field field : clazz.getDeclaredFields()) {
            // Pairs the field's generic type, for example List<String>, with the class being
            // scanned. This one container feeds both type construction and the handlers.
            TypeConstructionInfoContainer typeConstructionInfoContainer = new TypeConstructionInfoContainer(field.getGenericType(), clazz);

            // Fields whose annotations all lack a handler in the group are skipped entirely and
            // produce no parameter.
            if (annotationProcessingStrategy.getParameterAnnotationHandlerGroup()
                    .getNumberOfKnownParameterAnnotations(AnnotationHelper.getAllFieldAnnotations(field)) > 0) {
                final RestParameter restParameter = restParameterFactory.create(AnnotationHelper.getAllFieldAnnotations(field),
                        JavaTypeFactory.getInstance().constructType(typeConstructionInfoContainer));

                restParameter.setJavadocTypeName(TypeConstructionInfoContainer.getJavadocParameterTypeName(field.getGenericType()));

                // The field flag and name are set before handleAll, so the handlers already see
                // them.
                restParameter.setFieldParameter(true);
                restParameter.setFieldName(field.getName());

                annotationProcessingStrategy.getParameterAnnotationHandlerGroup()
                        .handleAll(restParameter, AnnotationHelper.getAllFieldAnnotations(field), typeConstructionInfoContainer);

                // A parameter is kept only if the handlers gave it a parameter type, or if it is
                // composite, which is accepted without one. Otherwise it is dropped even though it
                // had a known annotation.
                if ((restParameter.getParameterType() != null) || (restParameter instanceof CompositeRestParameter)) {
                    ret.add(restParameter);
                }
            }
        }
        return ret;
    }

    /**
     * The builder is private and used only by create, which together with the private constructor
     * means every instance gets both a strategy and a factory.
     */
    private static class FieldRestParameterExtractorBuilder implements Builder<FieldRestParameterExtractor> {
        private AnnotationProcessingStrategy annotationProcessingStrategy;

        private RestParameterFactory restParameterFactory;

        public FieldRestParameterExtractorBuilder setAnnotationProcessingStrategy(AnnotationProcessingStrategy annotationProcessingStrategy) {
            this.annotationProcessingStrategy = annotationProcessingStrategy;
            return this;
        }

        public FieldRestParameterExtractorBuilder setRestParameterFactory(RestParameterFactory restParameterFactory) {
            this.restParameterFactory = restParameterFactory;
            return this;
        }

        @Override
        public FieldRestParameterExtractor build() {
            return new FieldRestParameterExtractor(this);
        }
    }
}
