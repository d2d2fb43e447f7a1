/*
 * Handles a @JsonValue method on an enum. When the flag is on and the method returns a core JDK
 * type, it calls the method on every constant and stores each constant's JSON text in an
 * EnumValueRepresentation on the EnumType. If any reflective call fails, the whole representation
 * is dropped. A non-JDK return type leaves only the plain constant names. Each of these two cases
 * writes a log message.
 */
package com.aldevex.miredot.construction.reflection.enumtype.annotationprocessing;

import com.aldevex.miredot.application.MireDotPlugin;
import com.aldevex.miredot.model.objectmodel.EnumType;
import com.aldevex.miredot.model.objectmodel.EnumValueRepresentation;
import com.aldevex.miredot.model.objectmodel.JavaType;
import com.aldevex.miredot.model.objectmodel.JavaTypeFactory;
import com.aldevex.miredot.model.objectmodel.TypeConstructionInfoContainer;

import java.lang.annotation.Annotation;
import java.lang.reflect.Method;
import java.lang.reflect.Type;

public class JsonValueEnumTypeAnnotationProcessor implements EnumTypeMethodAnnotationProcessor {

    public void processAnnotation(Annotation annotation,
            Method method,
            EnumType type,
            TypeConstructionInfoContainer typeConstructionInfoContainer) {
        JsonValueAnnotation jsonValueAnnotation = JsonValueAnnotation.create(annotation);
        // @JsonValue(false) leaves the enum untouched.
        if (jsonValueAnnotation.value()) {
            TypeConstructionInfoContainer constructionInfoContainer;

            // Construct a TypeConstructionInfoContainer for the return type of the method
            // that is annotated with the @JsonValue annotation.
            Type methodReturnType = method.getReturnType();
            // getReturnType always gives a Class, which makes this cast valid.
            constructionInfoContainer = new TypeConstructionInfoContainer(methodReturnType, (Class) methodReturnType);

            // Construct the JavaType of the methods return type
            JavaTypeFactory.getInstance().constructType(constructionInfoContainer);

            if (JavaType.isCoreJdk(((Class) methodReturnType).getName())) {
                if (!typeConstructionInfoContainer.getInputType().isEnum()) {
                    throw new IllegalArgumentException("The given typeConstructionInfoContainer does not contain an Enum.");
                }

                EnumValueRepresentation enumValueRepresentation = new EnumValueRepresentation(method);
                for (Object value : typeConstructionInfoContainer.getInputType().getEnumConstants()) {
                    try {
                        // Lets the annotated method be invoked even when it is not public.
                        method.setAccessible(true);
                        Method namePropertyMethod = value.getClass().getMethod("name");
                        // Finds the constant's model value by its name() and pairs it with the
                        // text of the method's result. For example, a constant RED whose method
                        // returns 7 maps to the text "7". A null result throws on toString and is
                        // handled like any other failure.
                        enumValueRepresentation.addValue(type.getValue((String) namePropertyMethod.invoke(value)),
                                method.invoke(value).toString());
                    } catch (Exception e) {
                        MireDotPlugin.getLogger().error("Could not extract json values for enum: " + type.getName() + " json values will not be displayed.");
                        // Clears the representation and stops, so a partial set of values is never
                        // stored.
                        type.setEnumValueRepresentation(null);
                        return;
                    }
                }

                type.setEnumValueRepresentation(enumValueRepresentation);
            } else {
                MireDotPlugin.getLogger().info(
                        type.getName() + " does not have primitive json values, and will be displayed with its enum values.");
            }
        }
    }
}
