/*
 * Turns annotated fields of a resource class and its superclasses into REST parameters. extract
 * walks from the given class upward, checks each declared field's annotations against the
 * strategy's parameter annotation handler group, and builds a parameter only when at least one
 * annotation is known. The same factory and handler group are used as for method parameters. A
 * name map tracks the fields already taken, so a field lower in the hierarchy claims a field name
 * before its superclasses are reached. Instances are made only through create, which wires a
 * RestParameterFactory built from the same strategy.
 */
package com.aldevex.miredot.construction.reflection.frameworkprocessing.fieldannotations;

import com.aldevex.miredot.application.MireDotPlugin;
import com.aldevex.miredot.construction.reflection.AnnotationHelper;
import com.aldevex.miredot.construction.reflection.RestParameterFactory;
import com.aldevex.miredot.construction.reflection.frameworkprocessing.ProcessingStrategy;
import com.aldevex.miredot.model.CompositeRestParameter;
import com.aldevex.miredot.model.RestParameter;
import com.aldevex.miredot.model.objectmodel.JavaTypeFactory;
import com.aldevex.miredot.model.objectmodel.TypeConstructionInfoContainer;
import com.aldevex.miredot.util.Builder;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Builds RestParameter objects from fields based on field annotations.
 */
public class FieldRestParameterExtractor {

	private final ProcessingStrategy annotationProcessingStrategy;
	private final RestParameterFactory restParameterFactory;

	private FieldRestParameterExtractor(FieldRestParameterExtractorBuilder builder) {
		this.annotationProcessingStrategy = builder.annotationProcessingStrategy;
		this.restParameterFactory = builder.restParameterFactory;
	}

	/**
	 * Both builder fields are set here, so the constructor never sees a null strategy or factory.
	 */
	public static FieldRestParameterExtractor create(ProcessingStrategy annotationProcessingStrategy) {
		return new FieldRestParameterExtractorBuilder()
				.setAnnotationProcessingStrategy(annotationProcessingStrategy)
				.setRestParameterFactory(new RestParameterFactory(annotationProcessingStrategy))
				.build();
	}


	/**
	 * Processes all the fields
	 * Fields can be significant for deserialisation of the resource.
	 * For example: In JAX-RS, a class can contain fields having an annotation like @FormParam or @QueryParam
	 * If present, they become relevant for the resource's documentation.
	 *
	 * @param declaringClass the class the type is part off
	 * @return A list of element representing parameters based on the field annotations.
	 */
	public List<RestParameter> extract(Class declaringClass) {
		// Starts out empty, and an empty list is returned when no field qualifies, so the result
		// is never null.
		List<RestParameter> ret = new ArrayList<RestParameter>();

		// Keyed by Java field name rather than parameter name, holding the first parameter
		// recorded for that field name.
		Map<String, RestParameter> usedNames = new HashMap<String, RestParameter>();

		// Walk from the given class up through its superclasses, stopping at Object
		Class classToProcess = declaringClass;
		// The null check ends the walk for types whose getSuperclass returns null, such as
		// interfaces.
		while (classToProcess != null && !classToProcess.getCanonicalName().equals(Object.class.getCanonicalName())) {
			// getDeclaredFields includes private and static fields but not inherited ones, which
			// is why the loop climbs the superclasses itself.
			Field[] fields = classToProcess.getDeclaredFields();

			for (Field field : fields) {
				// Generic types are resolved against the starting class, even while walking a
				// superclass.
				TypeConstructionInfoContainer typeConstructionInfoContainer = new TypeConstructionInfoContainer(field.getGenericType(), declaringClass);

				// A field with no annotation known to the handler group is skipped entirely, so
				// plain fields never become parameters.
				if (annotationProcessingStrategy.getParameterAnnotationHandlerGroup().getNumberOfKnownParameterAnnotations(AnnotationHelper.getAllFieldAnnotations(field)) > 0) {
					RestParameter restParameter = restParameterFactory.create(AnnotationHelper.getAllFieldAnnotations(field), JavaTypeFactory.getInstance().constructType(typeConstructionInfoContainer));
					restParameter.setJavadocTypeName(TypeConstructionInfoContainer.getJavadocParameterTypeName(field.getGenericType()));

					restParameter.setFieldParameter(true);
					restParameter.setFieldName(field.getName());

					// Handlers run after the field flags are set, filling in details such as the
					// parameter type and name from the annotations.
					annotationProcessingStrategy.getParameterAnnotationHandlerGroup().handleAll(restParameter, AnnotationHelper.getAllFieldAnnotations(field), typeConstructionInfoContainer);

					// Parameters left without a type are dropped unless they are composite.
					if (restParameter.getParameterType() != null || restParameter instanceof CompositeRestParameter) {
						RestParameter inMap = usedNames.get(restParameter.getFieldName());
						// For example, if a subclass has field id with QueryParam("id") and its
						// superclass has field id with QueryParam("ident"), the superclass one is
						// skipped and a warning is logged. Objects.equals also copes with null
						// names.
						if (inMap != null && !java.util.Objects.equals(inMap.getName(), restParameter.getName())) {
							MireDotPlugin.getLogger().warn("Fieldparameter " + restParameter.getFieldName() + " present at different levels of class hierarchy (both " + declaringClass.getCanonicalName() + " and its subclasses. Miredot will ignore the field in " + declaringClass.getCanonicalName());
						} else {
							usedNames.put(restParameter.getFieldName(), restParameter);
							ret.add(restParameter);
						}
					}
				}
			}

			// Subclass fields are therefore listed before superclass fields in the result.
			classToProcess = classToProcess.getSuperclass();
		}

		return ret;
	}

	/**
	 * Only reached through create, and it lets the two final fields be set before construction.
	 */
	private static class FieldRestParameterExtractorBuilder implements Builder<FieldRestParameterExtractor> {

		private ProcessingStrategy annotationProcessingStrategy;
		private RestParameterFactory restParameterFactory;

		public FieldRestParameterExtractorBuilder setAnnotationProcessingStrategy(ProcessingStrategy annotationProcessingStrategy) {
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
