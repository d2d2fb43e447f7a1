/*
 * Turns a JSON creator factory method into a map from JsonProperty name to generic parameter type
 * and hands it to JsonCreatorHandler. Unlike the constructor variant, no creator-visibility check
 * is made, so every such method is processed.
 */
package com.aldevex.miredot.construction.reflection.usertype.usertypeannotations.codehaus;

import com.aldevex.miredot.application.MireDotPlugin;
import com.aldevex.miredot.construction.reflection.usertype.usertypeannotations.JacksonMethodAnnotationHandler;
import com.aldevex.miredot.construction.reflection.usertype.usertypeannotations.JsonCreatorHandler;
import com.aldevex.miredot.model.objectmodel.TypeConstructionInfoContainer;
import com.aldevex.miredot.model.objectmodel.UserType;

import java.lang.annotation.Annotation;
import java.lang.reflect.Method;
import java.lang.reflect.Type;
import java.util.HashMap;

import org.codehaus.jackson.annotate.JsonProperty;

public class JsonCreatorMethodHandlerCH implements JacksonMethodAnnotationHandler {

    @Override
    public void handle(Method method, Annotation annotation, UserType type, TypeConstructionInfoContainer input) {
        HashMap<String, Type> fields = new HashMap<String, Type>();

        // Both arrays are indexed by parameter position, so entry i of each array describes the
        // same parameter.
        Annotation[][] parametersAnnotations = method.getParameterAnnotations();
        Type[] parameterTypes = method.getGenericParameterTypes();

        // For a method without parameters the loop body never runs, and an empty map is passed on.
        for (int i = 0; i < parametersAnnotations.length; i++) {
            String propertyName = null;
            for (Annotation parameterAnnotation : parametersAnnotations[i]) {
                if (parameterAnnotation instanceof JsonProperty) {
                    propertyName = ((JsonProperty) parameterAnnotation).value();
                }
            }

            // Example: parameters (@JsonProperty("id") long, String) give the map {id -> long}
            // plus one warning for the unannotated String parameter.
            if (propertyName == null || propertyName.isEmpty()) {
                MireDotPlugin.getLogger().warn(
                        "Miredot only supports json creator " +
                                "factory methods where every argument is " +
                                "annotated with JsonProperty. These " +
                                "annotations must specify an actual " +
                                "name (NOT empty String for " +
                                "\"default\"). Problem found in " + method.getDeclaringClass().getName() + "." + method.toString());
            } else {
                // A repeated name overwrites the earlier entry, and the HashMap does not keep the
                // order of the parameters.
                fields.put(propertyName, parameterTypes[i]);
            }
        }

        JsonCreatorHandler.handle(fields, type, input);
    }
}
