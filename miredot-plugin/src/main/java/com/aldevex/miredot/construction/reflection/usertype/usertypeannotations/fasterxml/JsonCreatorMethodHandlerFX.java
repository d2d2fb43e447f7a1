/*
 * Treats a factory method as a creator by collecting the JSON property names and generic types of
 * its parameters into a map and passing that map to JsonCreatorHandler. Each name comes from
 * JsonProperty or JacksonInject on the parameter, and unnamed parameters are warned about and
 * skipped. Unlike the constructor variant, no visibility check is made, so the parameters are
 * always examined.
 */
package com.aldevex.miredot.construction.reflection.usertype.usertypeannotations.fasterxml;

import com.fasterxml.jackson.annotation.JacksonInject;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.aldevex.miredot.application.MireDotPlugin;
import com.aldevex.miredot.construction.reflection.usertype.usertypeannotations.JacksonMethodAnnotationHandler;
import com.aldevex.miredot.construction.reflection.usertype.usertypeannotations.JsonCreatorHandler;
import com.aldevex.miredot.model.objectmodel.TypeConstructionInfoContainer;
import com.aldevex.miredot.model.objectmodel.UserType;

import java.lang.annotation.Annotation;
import java.lang.reflect.Method;
import java.lang.reflect.Type;
import java.util.HashMap;

public class JsonCreatorMethodHandlerFX implements JacksonMethodAnnotationHandler {

    @Override
    public void handle(Method method, Annotation annotation, UserType type, TypeConstructionInfoContainer typeConstructionInfoContainer) {
        // @JsonCreator also works on methods. There it means the method is used as a factory for the object.
        // So the arguments of the method need to be handled as the arguments of a constructor.
        HashMap<String, Type> argumentNamesWithFields = new HashMap<>();

        // Both arrays are indexed by parameter position, so index i in the annotation array
        // belongs to the type at index i.
        Annotation[][] annotationsPerArgument = method.getParameterAnnotations();
        Type[] types = method.getGenericParameterTypes();

        for (int i=0 ; i < annotationsPerArgument.length ; i++) {
            String name = null;
            // If a parameter carries both annotations, the one that comes last in the annotation
            // array sets the name.
            for (Annotation parameterAnnotation : annotationsPerArgument[i]) {
                if (parameterAnnotation instanceof JsonProperty) {
                    name = ((JsonProperty) parameterAnnotation).value();
                } else if (parameterAnnotation instanceof JacksonInject) {
                    name = ((JacksonInject) parameterAnnotation).value();
                }
            }

            if (name == null || name.isEmpty()) {
                MireDotPlugin.getLogger().warn("Miredot only supports json creator factory methods where every argument is annotated with either JsonProperty or JacksonInject. These annotations must specify an actual name (NOT empty String for \"default\"). Problem found in " + method.getDeclaringClass().toString() + "." + method.toString());
            } else {
                // Two parameters with the same name collapse into one entry, and the later
                // parameter's type replaces the earlier one.
                argumentNamesWithFields.put(name, types[i]);
            }
        }

        // An empty map still reaches the shared handler, for example for a factory method with no
        // parameters or none that are named.
        JsonCreatorHandler.handle(argumentNamesWithFields, type, typeConstructionInfoContainer);
    }
}
