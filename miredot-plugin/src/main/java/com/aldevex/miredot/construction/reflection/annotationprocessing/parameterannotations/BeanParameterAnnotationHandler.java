/*
 * Fills in a composite REST parameter for a bean class. Each declared field carrying a known
 * JAX-RS parameter annotation becomes a named parameter, and the arguments of one chosen public
 * constructor become a positional parameter list. The JAX-RS annotation group decides which
 * annotations count and applies them to each newly built SingleRestParameter. Results are cached
 * per JavaType in two maps that are always filled together, so a bean met again reuses the first
 * computed parameters. Composite annotations nested inside the bean are warned about and skipped
 * rather than followed.
 */
package com.aldevex.miredot.construction.reflection.annotationprocessing.parameterannotations;

import com.aldevex.miredot.application.MireDotPlugin;
import com.aldevex.miredot.construction.reflection.RestInterfaceHandler;
import com.aldevex.miredot.construction.reflection.annotationprocessing.parameterannotations.jaxrs.JaxRSParameterAnnotationHandlerGroup;
import com.aldevex.miredot.model.CompositeRestParameter;
import com.aldevex.miredot.model.IgnoredRestParameter;
import com.aldevex.miredot.model.RestParameter;
import com.aldevex.miredot.model.SingleRestParameter;
import com.aldevex.miredot.model.objectmodel.JavaType;
import com.aldevex.miredot.model.objectmodel.JavaTypeFactory;
import com.aldevex.miredot.model.objectmodel.TypeConstructionInfoContainer;
import com.aldevex.miredot.model.objectmodel.UserType;

import java.lang.annotation.Annotation;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.ws.rs.core.Context;

/**
 * Handles the fields and bean constructor arguments of a bean.
 */

public class BeanParameterAnnotationHandler implements ParameterAnnotationHandler {

    private final JaxRSParameterAnnotationHandlerGroup jaxRSParameterAnnotationHandlerGroup;

    /**
     * A bean class can be converted multiple times to a ReST parameter. This keeps track of the bean params per type.
     */
    private Map<JavaType, Map<String, SingleRestParameter>> knownFieldBeanParams;
    /**
     * Holds constructor-argument parameters per bean type, in argument order; it is written in the
     * same step as knownFieldBeanParams, so a type absent from one is absent from the other.
     */
    private Map<JavaType, List<RestParameter>> knownConstructorArgBeanParameters;

    public BeanParameterAnnotationHandler(JaxRSParameterAnnotationHandlerGroup group) {
        this.knownFieldBeanParams = new HashMap<>();
        this.knownConstructorArgBeanParameters = new HashMap<>();
        this.jaxRSParameterAnnotationHandlerGroup = group;
    }

    @Override
    public void handle(RestParameter restParameter, Annotation annotation, TypeConstructionInfoContainer originalJavaType) {
        JavaType type = restParameter.getType();

        // Parameters that are not composite, or whose type is not a UserType, are logged at debug
        // level and left unchanged.
        if (!(restParameter instanceof CompositeRestParameter)) {
            MireDotPlugin.getLogger().debug("BeanParam annotated rest parameter " + restParameter.getName() +
                    " of type " + type.getName() + " is not composite. Ignoring.");
            return;
        }

        if (!(type instanceof UserType)) {
            MireDotPlugin.getLogger().debug("BeanParam annotated rest parameter is not a user type (" +
                    restParameter.getName() + " of type " + type.getName() + "). Ignoring.");
            return;
        }

        CompositeRestParameter crp = (CompositeRestParameter) restParameter;

        // check if the rest parameter has already been encountered once.
        Map<String, SingleRestParameter> fromFields = knownFieldBeanParams.get(type);
        List<RestParameter> fromConstructor = knownConstructorArgBeanParameters.get(type);

        // Only the field map is checked, which is enough because both maps are written together
        // below. On a hit, the parameters built from the first container seen for this type are
        // reused, whatever container is passed now.
        if (fromFields == null) {
            // If it hasn't, then we construct the restParameter object and add it to the known
            // objects.
            fromFields = constructFieldParameters(originalJavaType);
            // This may be null when no public constructor qualifies; the next call then returns an
            // empty list. A public no-argument constructor qualifies trivially and also yields an
            // empty list when chosen.
            Constructor beanConstructor = findBeanConstructor(originalJavaType);
            fromConstructor = constructConstructorArgParameters(originalJavaType, beanConstructor);

            // A non-empty list implies a bean constructor was found, so beanConstructor is
            // non-null here; a bean without constructor arguments gets no constructor key.
            if (!fromConstructor.isEmpty()) {
                ((UserType) type).setBeanConstructorKey(RestInterfaceHandler.getUniqueKeyForParameters(
                        beanConstructor.getParameterTypes(), MireDotPlugin.getProjectClassSet()));
            }

            knownFieldBeanParams.put(type, fromFields);
            knownConstructorArgBeanParameters.put(type, fromConstructor);
        }

        crp.setFieldParameters(fromFields);
        crp.setConstructorArgParameters(fromConstructor);
    }

    /**
     * Creates RestParameters for each of the @XXXParam fields within a bean class.
     */
    private Map<String, SingleRestParameter> constructFieldParameters(TypeConstructionInfoContainer type) {
        Map<String, SingleRestParameter> result = new HashMap<>();

        // getDeclaredFields covers fields of every access level but not inherited ones, so
        // annotated superclass fields produce no entry; results are keyed by field name.
        for (Field field : type.getInputType().getDeclaredFields()) {
            List<Annotation> annotationList = new ArrayList<>(Arrays.asList(field.getAnnotations()));
            if (jaxRSParameterAnnotationHandlerGroup.getNumberOfKnownParameterAnnotations(annotationList) > 0) {
                TypeConstructionInfoContainer container =
                        new TypeConstructionInfoContainer(field.getGenericType(), type.getImplementationClass(), type);
                SingleRestParameter parameter = new SingleRestParameter(
                        JavaTypeFactory.getInstance().constructType(container));
                parameter.setJavadocTypeName(TypeConstructionInfoContainer.getJavadocParameterTypeName(field.getGenericType()));
                for (Annotation annot : annotationList) {
                    // A composite annotation is warned about and not handled, yet the field is
                    // still added below, since it already passed the known-annotation check.
                    if (jaxRSParameterAnnotationHandlerGroup.isCompositeParam(annot)) {
                        MireDotPlugin.getLogger().warn("Nested composite param annotations (such as @BeanParam or @Form) are not supported.");
                        continue;
                    }
                    jaxRSParameterAnnotationHandlerGroup.handle(parameter, annot, container);
                }

                result.put(field.getName(), parameter);
            }
        }
        return result;
    }


    /**
     * Finds the public constructor with the most parameters whose parameters all carry a known parameter annotation
     * or @Context. If no constructor is found return null.
     */
    private Constructor<?> findBeanConstructor(TypeConstructionInfoContainer type) {

        Constructor<?> beanConstructor = null;
        // getConstructors returns only public constructors, in no particular order, which matters
        // for the tie rule below.
        for (Constructor<?> constructor : type.getInputType().getConstructors()) {
            boolean isBeanConstructor = true;

            for (Annotation[] paramAnnotations : constructor.getParameterAnnotations()) {
                List<Annotation> annotationList = new ArrayList<Annotation>(Arrays.asList(paramAnnotations));

                boolean isContextAnnotation = false;
                for (Annotation ann : annotationList) {
                    if (ann.annotationType() == Context.class) {
                        isContextAnnotation = true;
                    }
                }

                // One unqualified argument rejects the constructor: for (@QueryParam("a") String
                // a, String b), b has neither a known annotation nor @Context, so the constructor
                // is rejected.
                if (jaxRSParameterAnnotationHandlerGroup.getNumberOfKnownParameterAnnotations(annotationList) == 0 && !isContextAnnotation) {
                    isBeanConstructor = false;
                }
            }
            // The constructor with more arguments wins, so a two-argument and a three-argument
            // candidate resolve to the three-argument one; on an equal count the one met first is
            // kept.
            if (isBeanConstructor) {
                if (beanConstructor == null) {
                    beanConstructor = constructor;
                } else if (beanConstructor.getParameterTypes().length < constructor.getParameterTypes().length) {
                    beanConstructor = constructor;
                } else if (beanConstructor.getParameterTypes().length == constructor.getParameterTypes().length) {
                    MireDotPlugin.getLogger().warn("Found multiple bean constructors with equal number of parameters, using the first.");
                }
            }
        }
        return beanConstructor;
    }

    /**
     * Creates RestParameters for each of the @XXXParam arguments for the bean constructor within a bean class.
     */
    private List<RestParameter> constructConstructorArgParameters(TypeConstructionInfoContainer type, Constructor beanConstructor) {
        List<RestParameter> result = new ArrayList<>();

        if (beanConstructor == null) {
            return result;
        }

        // Produces one result entry per constructor argument, matched by index to the generic
        // parameter types.
        for (int i = 0; i < beanConstructor.getParameterAnnotations().length; i++) {
            List<Annotation> annotationList = Arrays.asList(beanConstructor.getParameterAnnotations()[i]);
            Type paramType = beanConstructor.getGenericParameterTypes()[i];
            TypeConstructionInfoContainer container =
                    new TypeConstructionInfoContainer(paramType, type.getImplementationClass(), type);
            SingleRestParameter parameter = new SingleRestParameter(
                    JavaTypeFactory.getInstance().constructType(container));
            parameter.setJavadocTypeName(TypeConstructionInfoContainer.getJavadocParameterTypeName(paramType));
            boolean isSingleRestParameter = false;
            for (Annotation annot : annotationList) {
                if (jaxRSParameterAnnotationHandlerGroup.isCompositeParam(annot)) {
                    MireDotPlugin.getLogger().warn("Nested composite param annotations (such as @BeanParam or @Form) are not supported.");
                    continue;
                }
                // The test runs over the argument's whole annotation list, not the current
                // annotation. If that list counts as a REST parameter, every non-composite
                // annotation on it is handled; otherwise none is, and the argument becomes an
                // ignored entry.
                if (jaxRSParameterAnnotationHandlerGroup.isRestParameter(annotationList)) {
                    jaxRSParameterAnnotationHandlerGroup.handle(parameter, annot, container);
                    isSingleRestParameter = true;
                }
            }
            if (isSingleRestParameter) {
                result.add(parameter);
            } else {
                // If the second of three arguments is not a REST parameter, the result is [first,
                // ignored, third], so index i in the result still matches argument i.
                result.add(new IgnoredRestParameter(null)); // add ignored parameter to keep the position of the RestParameter in the list
            }
        }
        return result;
    }
}
