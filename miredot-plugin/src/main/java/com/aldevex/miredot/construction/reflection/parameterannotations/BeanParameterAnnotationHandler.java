/*
 * Fills a composite REST parameter with one child parameter per annotated field of its bean class.
 * handle first checks that the parameter is composite and of a user type, then looks up or builds
 * the child map. constructChildParameters reflects over the bean's fields and passes each field
 * annotation to the handler that RestInterfaceHandler supplies. Built maps are cached per type for
 * as long as this handler instance lives.
 */
package com.aldevex.miredot.construction.reflection.parameterannotations;

import com.aldevex.miredot.application.MireDotPlugin;
import com.aldevex.miredot.construction.reflection.AbstractHandler;
import com.aldevex.miredot.construction.reflection.RestInterfaceHandler;
import com.aldevex.miredot.model.CompositeRestParameter;
import com.aldevex.miredot.model.RestParameter;
import com.aldevex.miredot.model.SingleRestParameter;
import com.aldevex.miredot.model.objectmodel.JavaType;
import com.aldevex.miredot.model.objectmodel.JavaTypeFactory;
import com.aldevex.miredot.model.objectmodel.TypeConstructionInfoContainer;
import com.aldevex.miredot.model.objectmodel.UserType;

import java.lang.annotation.Annotation;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BeanParameterAnnotationHandler extends AbstractHandler implements ParameterAnnotationHandler {
    private final RestInterfaceHandler restInterfaceHandler;
    /**
     * Cache from bean type to its child parameters; a later parameter of the same type is given
     * the map built for the first one instead of reflecting over the class again.
     */
    private Map<JavaType, Map<String, SingleRestParameter>> knownBeanParams = new HashMap<JavaType, Map<String, SingleRestParameter>>();

    public BeanParameterAnnotationHandler(RestInterfaceHandler restInterfaceHandler) {
        this.restInterfaceHandler = restInterfaceHandler;
    }

    @Override
    public void handle(RestParameter restParameter, Annotation annotation, TypeConstructionInfoContainer originalJavaType) {
        JavaType type = restParameter.getType();
        // Parameters that are not composite, or whose type is not a user type, are only logged at
        // debug level and left unchanged.
        if (!(restParameter instanceof CompositeRestParameter)) {
            MireDotPlugin.getLogger().debug("BeanParam annotated rest parameter " + restParameter.getName() + " of type " + type.getName() + " is not composite. Ignoring.");
        }
        else if (!(type instanceof UserType)) {
            MireDotPlugin.getLogger().debug("BeanParam annotated rest parameter is not a user type (" + restParameter.getName() + " of type " + type.getName() + "). Ignoring.");
        }
        else {
            CompositeRestParameter crp = (CompositeRestParameter) restParameter;
            // The cache is keyed on the parameter's resolved type but filled from
            // originalJavaType, so the first container seen for a type decides the children for
            // every later parameter of that type.
            Map<String, SingleRestParameter> result = knownBeanParams.get(type);
            if (result == null) {
                result = constructChildParameters(originalJavaType);
                knownBeanParams.put(type, result);
            }
            crp.setParameters(result);
        }
    }

    private Map<String, SingleRestParameter> constructChildParameters(TypeConstructionInfoContainer type) {
        Map<String, SingleRestParameter> result = new HashMap<String, SingleRestParameter>();
        // Inherited fields are not visited, since getDeclaredFields returns only the class's own
        // fields.
        for (Field field : type.getInputType().getDeclaredFields()) {
            List<Annotation> annotationList = new ArrayList<Annotation>(Arrays.asList(field.getAnnotations()));
            // A field becomes a child only if at least one of its annotations is a parameter
            // annotation the RestInterfaceHandler knows; all other fields are skipped.
            if (restInterfaceHandler.getNumberOfKnownParameterAnnotations(annotationList) > 0) {
                // The container pairs the field's generic type with the bean's implementation
                // class and the bean's own container; the type factory builds the child's JavaType
                // from it.
                TypeConstructionInfoContainer container = new TypeConstructionInfoContainer(field.getGenericType(),
                        type.getImplementationClass(), type);
                SingleRestParameter parameter = new SingleRestParameter(JavaTypeFactory.getInstance().constructType(container));
                parameter.setJavadocTypeName(restInterfaceHandler.getDirectName(field.getGenericType()));
                for (Annotation annot : annotationList) {
                    // Composite annotations on a field are only warned about and not descended
                    // into, so a nested bean contributes no children of its own.
                    if (restInterfaceHandler.isCompositeParam(annot)) {
                        MireDotPlugin.getLogger().warn("Nested composite param annotations (such as @BeanParam or @Form) are not supported.");
                    }
                    else {
                        // Each other annotation is applied to the child in the order
                        // getAnnotations returns them. Annotations with no handler are warned
                        // about, except those whose text starts with the plugin's own package
                        // prefix, which are skipped silently.
                        ParameterAnnotationHandler handler = restInterfaceHandler.getHandler(annot.annotationType());
                        if (handler != null) {
                            handler.handle(parameter, annot, container);
                        }
                        else if (!annot.toString().startsWith("@com.aldevex.miredot")) {
                            MireDotPlugin.getLogger().warn("Unknown annotation on field of BeanParam class: skipped " + annot);
                        }
                    }
                }
                // Children are keyed by field name, so each qualifying field yields exactly one
                // entry.
                result.put(field.getName(), parameter);
            }
        }
        return result;
    }
}
