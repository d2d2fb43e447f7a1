/*
 * Builds a map from JSON property names to generic parameter types for a creator constructor and
 * hands it to JsonCreatorHandler. Each parameter takes its name from its JsonProperty or
 * JacksonInject annotation, and parameters without a usable name are logged and left out. If the
 * inbound representation's visibility rules hide the constructor, the map stays empty but the
 * shared handler is still called.
 */
package com.aldevex.miredot.construction.reflection.usertype.usertypeannotations.fasterxml;

import com.fasterxml.jackson.annotation.JacksonInject;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.aldevex.miredot.application.MireDotPlugin;
import com.aldevex.miredot.construction.reflection.usertype.usertypeannotations.JacksonConstructorAnnotationHandler;
import com.aldevex.miredot.construction.reflection.usertype.usertypeannotations.JsonCreatorHandler;
import com.aldevex.miredot.model.objectmodel.TypeConstructionInfoContainer;
import com.aldevex.miredot.model.objectmodel.UserType;

import java.lang.annotation.Annotation;
import java.lang.reflect.Constructor;
import java.lang.reflect.Type;
import java.util.HashMap;

public class JsonCreatorConstructorHandlerFX implements JacksonConstructorAnnotationHandler {
    @Override
    public void handle(Constructor constructor, Annotation annotation, UserType type, TypeConstructionInfoContainer typeConstructionInfoContainer) {
        HashMap<String, Type> argumentNamesWithFields = new HashMap<>();

        if (!type.getJsonInTypeRepresentation().getVisibility().isCreatorVisible(constructor)) {
            // Ignore this creator. We still have to call JsonCreatorHandler.handle() but with empty field names.
        } else {
            // Both arrays are indexed by parameter position, so index i in the annotation array
            // belongs to the type at index i.
            Annotation[][] annotationsPerArgument = constructor.getParameterAnnotations();
            Type[] types = constructor.getGenericParameterTypes();

            for (int i=0 ; i < annotationsPerArgument.length ; i++) {
                String name = null;
                // If a parameter carries both annotations, the one that comes last in the
                // annotation array sets the name.
                for (Annotation parameterAnnotation : annotationsPerArgument[i]) {
                    if (parameterAnnotation instanceof JsonProperty) {
                        name = ((JsonProperty) parameterAnnotation).value();
                    } else if (parameterAnnotation instanceof JacksonInject) {
                        name = ((JacksonInject) parameterAnnotation).value();
                    }
                }

                // An empty value counts as no name, so the parameter is skipped with a warning
                // rather than stored under an empty key.
                if (name == null || name.isEmpty()) {
                    MireDotPlugin.getLogger().warn("Miredot only supports json creator constructors where every argument is annotated with either JsonProperty or JacksonInject. These annotations must specify an actual name (NOT empty String for \"default\"). Problem found in " + constructor.toString());
                } else {
                    // Two parameters with the same name collapse into one entry, and the later
                    // parameter's type replaces the earlier one.
                    argumentNamesWithFields.put(name, types[i]);
                }
            }
        }

        // We have to call JsonCreatorHandler.handle() even for ignored creators, but with empty field names.
        JsonCreatorHandler.handle(argumentNamesWithFields, type, typeConstructionInfoContainer);
    }
}
