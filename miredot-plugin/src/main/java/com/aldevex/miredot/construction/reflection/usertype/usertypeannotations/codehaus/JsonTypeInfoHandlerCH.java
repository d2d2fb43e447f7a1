package com.aldevex.miredot.construction.reflection.usertype.usertypeannotations.codehaus;

import com.aldevex.miredot.application.MireDotPlugin;
import com.aldevex.miredot.construction.reflection.AnnotationHelper;
import com.aldevex.miredot.construction.reflection.usertype.usertypeannotations.JacksonClassAnnotationHandler;
import com.aldevex.miredot.construction.reflection.usertype.usertypeannotations.JsonSubTypesHandler;
import com.aldevex.miredot.model.objectmodel.TypeConstructionInfoContainer;
import com.aldevex.miredot.model.objectmodel.UserType;

import java.lang.annotation.Annotation;
import java.lang.reflect.Modifier;
import java.util.HashMap;

import org.codehaus.jackson.annotate.JsonSubTypes;
import org.codehaus.jackson.annotate.JsonTypeInfo;
import org.codehaus.jackson.annotate.JsonTypeName;

public class JsonTypeInfoHandlerCH implements JacksonClassAnnotationHandler {

    @Override
    public void handle(Class cls, Annotation annotation, UserType type, TypeConstructionInfoContainer input) {

        // Only take the JsonTypeInfo into account on the class that declares it.
        if (annotation != AnnotationHelper.getDeclaredAnnotation(cls, JsonTypeInfo.class)) {
            return;
        }

        HashMap<String, Class> subTypes;
        // Unlike JsonTypeInfo, JsonSubTypes is fetched with getAnnotation, not
        // getDeclaredAnnotation.
        JsonSubTypes jsonSubTypes = AnnotationHelper.getAnnotation(cls, JsonSubTypes.class);
        JsonTypeInfo jsonTypeInfo = (JsonTypeInfo) annotation;

        String propertyName = jsonTypeInfo.property();

        // An explicit JsonSubTypes list takes precedence. Without one, only CLASS ids can be
        // resolved, by scanning the project classes. Any other id logs a warning and registers no
        // subtypes.
        if (jsonSubTypes != null) {
            subTypes = getSubTypesFromAnnotation(cls, jsonTypeInfo, jsonSubTypes);
        } else if (jsonTypeInfo.use() == JsonTypeInfo.Id.CLASS) {
            subTypes = getAllDerivedClasses(cls);
        } else {
            MireDotPlugin.getLogger().warn("When JsonTypeInfo.use is different from CLASS the JsonSubTypes annotation must als be present. Involved class: "+cls.getName()); 
            return;
        }

        JsonSubTypesHandler.handle(cls, propertyName, subTypes, type, input);
    }

    /**
     * Builds the map from discriminator value to subtype class. Subtypes that resolve to the same
     * name overwrite one another, so the last one listed wins.
     */
    private HashMap<String, Class> getSubTypesFromAnnotation(Class cls, JsonTypeInfo jsonTypeInfo, JsonSubTypes jsonSubTypes) {
        HashMap<String, Class> subTypes = new HashMap<String, Class>();

        // Pick the correct name to use to reference the subtypes
        for (JsonSubTypes.Type subType : jsonSubTypes.value()) {
            Class<?> componentType = subType.value();

            String name = null;

            // For a subtype com.example.Dog, CLASS yields "com.example.Dog", while NONE and CUSTOM
            // yield "Dog".
            switch (jsonTypeInfo.use()) {
                case NAME:
                    // Use subType.name()
                    name = getSubTypeName(subType);
                    break;
                case CLASS:
                    // Use the full class name, binary for a nested class
                    name = componentType.getName();
                    break;
                case MINIMAL_CLASS:
                    name = JsonSubTypesHandler.getMinimalClass(cls, componentType);
                    break;
                case NONE:
                case CUSTOM:
                    // Just use the type name
                    name = componentType.getSimpleName();
                    break;
                default:
                    MireDotPlugin.getLogger().warn("Unknown subtyping type encountered: " + jsonTypeInfo.use());
                    name = componentType.getSimpleName();
                    break;
            }

            subTypes.put(name, componentType);
        }
        return subTypes;
    }

    /**
     * The keys are binary names, so a nested class reads "a.Outer$Dog", as for CLASS ids in the
     * annotated case. The base class itself is included
     * when it is not abstract, because isAssignableFrom is reflexive. Interfaces carry the
     * ABSTRACT modifier, so they are excluded.
     */
    private HashMap<String, Class> getAllDerivedClasses(Class base) {
        HashMap<String, Class> subTypes = new HashMap<String, Class>();
        for (Class candidate : MireDotPlugin.getProjectClassSet().getClassesToProcess()) {
            // Collect every non-abstract project class deriving from the base class
            if( base.isAssignableFrom(candidate) && (candidate.getModifiers() & Modifier.ABSTRACT) == 0 ) {
                subTypes.put(candidate.getName(), candidate);
            }
        }

        return subTypes;
    }

    /**
     * Precedence: the explicit name in JsonSubTypes.Type, then JsonTypeName on the subtype, then
     * the simple class name.
     */
    private String getSubTypeName(JsonSubTypes.Type subType) {
        String annotationName = subType.name();

        // Name was explicitly provided in JsonSubType annotation
        if (annotationName != null && !annotationName.isEmpty()) {
            return annotationName;
        }

        // Otherwise try to get the name from the JsonTypeName annotation on the subType class
        JsonTypeName classAnnotation = AnnotationHelper.getAnnotation(subType.value(), JsonTypeName.class);

        if (classAnnotation != null) {
            return classAnnotation.value();
        }

        // Otherwise simply use the type's name
        return subType.value().getSimpleName();
    }
}
