/*
 * Expands a composite REST parameter into the parts a bean class carries: annotated fields of the
 * class and its superclasses, and the arguments of one chosen public constructor. Each part
 * becomes a SingleRestParameter built through JavaTypeFactory. Its own annotations are passed back
 * to the JAX-RS handler group, while a nested composite annotation only logs a warning. Results
 * are cached per JavaType in two maps that are always filled together. A later parameter of the
 * same type therefore receives the same map and list instances.
 */
package com.aldevex.miredot.construction.reflection.frameworkprocessing.parameterannotations;

import com.aldevex.miredot.application.MireDotPlugin;
import com.aldevex.miredot.construction.javadoc.documentation.MethodSignature;
import com.aldevex.miredot.construction.reflection.RestInterfaceHandler;
import com.aldevex.miredot.construction.reflection.frameworkprocessing.parameterannotations.jaxrs.JaxRSParameterAnnotationHandlerGroup;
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

public class BeanParameterAnnotationHandler implements ParameterAnnotationHandler {

    private final JaxRSParameterAnnotationHandlerGroup jaxRSParameterAnnotationHandlerGroup;

    private Map<JavaType, Map<String, SingleRestParameter>> knownFieldBeanParams = new HashMap<JavaType, Map<String, SingleRestParameter>>();
    private Map<JavaType, List<RestParameter>> knownConstructorArgBeanParameters = new HashMap<JavaType, List<RestParameter>>();

    public BeanParameterAnnotationHandler(JaxRSParameterAnnotationHandlerGroup group) {
        this.jaxRSParameterAnnotationHandlerGroup = group;
    }

    @Override
    public void handle(RestParameter restParameter, Annotation annotation, TypeConstructionInfoContainer originalJavaType) {
        JavaType type = restParameter.getType();

        // Parameters that are not composite, or whose type is not a UserType, are only logged at
        // debug level and left unchanged.
        if (!(restParameter instanceof CompositeRestParameter)) {
            MireDotPlugin.getLogger().debug("BeanParam annotated rest parameter " + restParameter.getName() + " of type " + type.getName() + " is not composite. Ignoring.");
        } else if (!(type instanceof UserType)) {
            MireDotPlugin.getLogger().debug("BeanParam annotated rest parameter is not a user type (" + restParameter.getName() + " of type " + type.getName() + "). Ignoring.");
        } else {
            CompositeRestParameter crp = (CompositeRestParameter)restParameter;

            Map<String, SingleRestParameter> fromFields = knownFieldBeanParams.get(type);
            List<RestParameter> fromConstructor = knownConstructorArgBeanParameters.get(type);
            // Only the field cache is tested; the constructor cache is put in the same step, so it
            // is never missing when the field map exists. The first container seen for a type
            // decides the cached result.
            if (fromFields == null) {
                fromFields = constructFieldParameters(originalJavaType);

                Constructor beanConstructor = findBeanConstructor(originalJavaType);
                fromConstructor = constructConstructorArgParameters(originalJavaType, beanConstructor);
                // The constructor key and signature are set only when the list is non-empty. A
                // bean whose best constructor takes no arguments, or that has no qualifying
                // constructor, gets neither.
                if (!fromConstructor.isEmpty()) {
                    ((UserType) type).setBeanConstructorKey(
                            RestInterfaceHandler.getUniqueKeyForParameters(beanConstructor.getParameterTypes(), MireDotPlugin.getProjectClassSet()));
                    ((UserType) type).setBeanConstructorSignature(MethodSignature.fromConstructor(beanConstructor));
                }

                knownFieldBeanParams.put(type, fromFields);
                knownConstructorArgBeanParameters.put(type, fromConstructor);
            }

            // The cached map and list are shared between every parameter of this type, not copied.
            crp.setFieldParameters(fromFields);
            crp.setConstructorArgParameters(fromConstructor);
        }
    }

    private Map<String, SingleRestParameter> constructFieldParameters(TypeConstructionInfoContainer type) {
        Map<String, SingleRestParameter> result = new HashMap<String, SingleRestParameter>();

        @SuppressWarnings("rawtypes")
        Class classToProcess = type.getInputType();
        // Walks from the input class up through each superclass until getSuperclass returns null;
        // interfaces are not visited. A subclass field is stored first, so a same-named superclass
        // field later overwrites it in the map.
        while (classToProcess != null) {
            for (Field field : classToProcess.getDeclaredFields()) {
                List<Annotation> annotationList = new ArrayList<Annotation>(Arrays.asList(field.getAnnotations()));

                // A field is included when it has at least one annotation the group knows, whether
                // rest-defining or not.
                if (jaxRSParameterAnnotationHandlerGroup.getNumberOfKnownParameterAnnotations(annotationList) > 0) {
                    TypeConstructionInfoContainer container = new TypeConstructionInfoContainer(field.getGenericType(), type.getImplementationClass(), type);
                    SingleRestParameter parameter = new SingleRestParameter(JavaTypeFactory.getInstance().constructType(container));
                    parameter.setJavadocTypeName(TypeConstructionInfoContainer.getJavadocParameterTypeName(field.getGenericType()));
                    for (Annotation annot : annotationList) {
                        // A composite annotation on the field is skipped with a warning, but the
                        // field is still added with its other annotations handled.
                        if (jaxRSParameterAnnotationHandlerGroup.isCompositeParam(annot)) {
                            MireDotPlugin.getLogger().warn("Nested composite param annotations (such as @BeanParam or @Form) are not supported.");
                        } else {
                            jaxRSParameterAnnotationHandlerGroup.handle(parameter, annot, container);
                        }
                    }
                    result.put(field.getName(), parameter);
                }
            }

            classToProcess = classToProcess.getSuperclass();
        }

        return result;
    }

    private Constructor<?> findBeanConstructor(TypeConstructionInfoContainer type) {
        Constructor<?> beanConstructor = null;

        // Only public constructors are considered. One qualifies when every parameter has a known
        // annotation or @Context, so a no-argument constructor qualifies trivially.
        for (Constructor<?> constructor : type.getInputType().getConstructors()) {
            boolean isBeanConstructor = true;
            for (Annotation[] paramAnnotations : constructor.getParameterAnnotations()) {
                List<Annotation> annotationList = new ArrayList<Annotation>(Arrays.asList(paramAnnotations));
                boolean isContextAnnotation = false;
                for (Annotation ann : annotationList) {
                    if (ann.annotationType() == Context.class)
                        isContextAnnotation = true;
                }

                if (jaxRSParameterAnnotationHandlerGroup.getNumberOfKnownParameterAnnotations(annotationList) == 0 && !isContextAnnotation) {
                    isBeanConstructor = false;
                }
            }
            if (isBeanConstructor) {
                // The constructor with the most parameters wins. Example: public constructors with
                // 0, 2 and 2 parameters give the first 2-parameter one met, plus a warning. The
                // order of getConstructors is unspecified, so which one is first is not fixed.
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

    private List<RestParameter> constructConstructorArgParameters(TypeConstructionInfoContainer type, Constructor beanConstructor) {
        List<RestParameter> result = new ArrayList<RestParameter>();
        // No qualifying constructor yields an empty list, which handle treats as having no
        // constructor arguments.
        if (beanConstructor == null)
            return result;

        // One entry is added per constructor parameter, so list index equals argument position.
        for (int i = 0; i < beanConstructor.getParameterAnnotations().length; i++) {
            List<Annotation> annotationList = Arrays.asList(beanConstructor.getParameterAnnotations()[i]);

            Type paramType = beanConstructor.getGenericParameterTypes()[i];
            TypeConstructionInfoContainer container = new TypeConstructionInfoContainer(paramType, type.getImplementationClass(), type);

            SingleRestParameter parameter = new SingleRestParameter(JavaTypeFactory.getInstance().constructType(container));
            parameter.setJavadocTypeName(TypeConstructionInfoContainer.getJavadocParameterTypeName(paramType));

            boolean isSingleRestParameter = false;
            for (Annotation annot : annotationList) {
                if (jaxRSParameterAnnotationHandlerGroup.isCompositeParam(annot)) {
                    MireDotPlugin.getLogger().warn("Nested composite param annotations (such as @BeanParam or @Form) are not supported.");
                } else if (jaxRSParameterAnnotationHandlerGroup.isRestParameter(annotationList)) {
                    jaxRSParameterAnnotationHandlerGroup.handle(parameter, annot, container);
                    isSingleRestParameter = true;
                }
            }

            if (isSingleRestParameter) {
                result.add(parameter);
            } else {
                // Parameters with no defining annotation, such as @Context ones, get a placeholder
                // so later positions stay aligned.
                result.add(new IgnoredRestParameter(null));
            }
        }

        return result;
    }
}
