/*
 * Turns a JSON creator constructor into a map from property name to generic parameter type and
 * passes it to the shared JsonCreatorHandler. Each name comes from the org.codehaus.jackson
 * JsonProperty annotation on the parameter. Parameters without a usable name are reported and left
 * out.
 */
package com.aldevex.miredot.construction.reflection.usertype.usertypeannotations.codehaus;

import com.aldevex.miredot.application.MireDotPlugin;
import com.aldevex.miredot.construction.reflection.usertype.usertypeannotations.JacksonConstructorAnnotationHandler;
import com.aldevex.miredot.construction.reflection.usertype.usertypeannotations.JsonCreatorHandler;
import com.aldevex.miredot.model.objectmodel.TypeConstructionInfoContainer;
import com.aldevex.miredot.model.objectmodel.UserType;

import java.lang.annotation.Annotation;
import java.lang.reflect.Constructor;
import java.lang.reflect.Type;
import java.util.HashMap;

import org.codehaus.jackson.annotate.JsonProperty;

public class JsonCreatorConstructorHandlerCH implements JacksonConstructorAnnotationHandler {

    @Override
    public void handle(Constructor constructor, Annotation annotation, UserType type, TypeConstructionInfoContainer input) {
        // The map stays empty when the constructor is not creator-visible, and JsonCreatorHandler
        // is still called with that empty map.
        HashMap<String, Type> fields = new HashMap<String, Type>();

        // Visibility is checked against the rules held by the type's JSON-in representation, not
        // the JSON-out one.
        if (type.getJsonInTypeRepresentation().getVisibility().isCreatorVisible(constructor)) {

            Annotation[][] parametersAnnotations = constructor.getParameterAnnotations();
            // Generic parameter types keep type arguments such as List<String>. Index i here
            // describes the same parameter as parametersAnnotations[i].
            Type[] parameterTypes = constructor.getGenericParameterTypes();

            for (int i = 0; i < parametersAnnotations.length; i++) {
                String propertyName = null;
                for (Annotation parameterAnnotation : parametersAnnotations[i]) {
                    if (parameterAnnotation instanceof JsonProperty) {
                        propertyName = ((JsonProperty) parameterAnnotation).value();
                    }
                }

                // A parameter with no JsonProperty, or with an empty name, only causes a warning
                // and the loop continues. The map can therefore hold fewer entries than the
                // constructor has parameters.
                if (propertyName == null || propertyName.isEmpty()) {
                    MireDotPlugin.getLogger().warn(
                            "Miredot only supports json creator " +
                                    "constructors where every argument is " +
                                    "annotated with JsonProperty. These " +
                                    "annotations must specify an actual " +
                                    "name (NOT empty String for " +
                                    "\"default\"). Problem found in " + constructor.toString());
                } else {
                    // HashMap.put overwrites, so two parameters annotated with the same name keep
                    // only the later parameter's type.
                    fields.put(propertyName, parameterTypes[i]);
                }
            }
        }
        JsonCreatorHandler.handle(fields, type, input);
    }
}
