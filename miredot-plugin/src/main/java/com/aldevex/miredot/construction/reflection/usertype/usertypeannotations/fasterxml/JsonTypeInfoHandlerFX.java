/*
 * Turns a com.fasterxml JsonTypeInfo class annotation into a map from type identifier to subclass,
 * and passes it with the type property name to JsonSubTypesHandler. Only the class that declares
 * the annotation is processed. If JsonSubTypes is present, its entries are named according to
 * JsonTypeInfo.use. Otherwise, when use is CLASS, every concrete project class assignable to the
 * base is listed under its binary name. Any other use without JsonSubTypes is logged, and nothing
 * is passed on.
 */
package com.aldevex.miredot.construction.reflection.usertype.usertypeannotations.fasterxml;

import com.fasterxml.jackson.annotation.JsonSubTypes;
import com.fasterxml.jackson.annotation.JsonTypeInfo;
import com.fasterxml.jackson.annotation.JsonTypeName;
import com.aldevex.miredot.application.MireDotPlugin;
import com.aldevex.miredot.construction.reflection.AnnotationHelper;
import com.aldevex.miredot.construction.reflection.usertype.usertypeannotations.JacksonClassAnnotationHandler;
import com.aldevex.miredot.construction.reflection.usertype.usertypeannotations.JsonSubTypesHandler;
import com.aldevex.miredot.model.objectmodel.TypeConstructionInfoContainer;
import com.aldevex.miredot.model.objectmodel.UserType;

import java.lang.annotation.Annotation;
import java.lang.reflect.Modifier;
import java.util.HashMap;

public class JsonTypeInfoHandlerFX implements JacksonClassAnnotationHandler {

    @Override
    public void handle(Class clazz, Annotation annotation, UserType type,
                       TypeConstructionInfoContainer typeConstructionInfoContainer) {
        // Only process the annotation on the class that declares it; inherited occurrences are ignored.
        if (annotation != AnnotationHelper.getDeclaredAnnotation(clazz, JsonTypeInfo.class)) {
            return;
        }

        // JsonSubTypes is looked up separately from JsonTypeInfo. When it is found, its explicit
        // list takes priority over scanning the project classes, even when use is CLASS.
        JsonSubTypes subTypes = AnnotationHelper.getAnnotation(clazz, JsonSubTypes.class);

        JsonTypeInfo typeInfo = (JsonTypeInfo)annotation;
        // property() names the JSON field that carries the type identifier. It is forwarded
        // unchanged for every branch that reaches the shared handler.
        String propertyName = typeInfo.property();

        HashMap<String, Class> subTypeToClassMap;
        if (subTypes != null) {
            // If JsonSubTypes annotation is present, that list is used.
            subTypeToClassMap = getSubTypesFromAnnotation(clazz, typeInfo, subTypes);
        } else if (typeInfo.use() == JsonTypeInfo.Id.CLASS) {
            // With class identifiers and no explicit list, the subtypes are found by scanning
            // every project class rather than by reading an annotation.
            subTypeToClassMap = getAllDerivedClasses(clazz);
        } else {
            MireDotPlugin.getLogger().warn("When JsonTypeInfo.use is different from CLASS the JsonSubTypes annotation must als be present. Involved class: " + clazz.getName());
            // Returning here skips JsonSubTypesHandler for this class, so no subtype map is
            // recorded for it.
            return;
        }

        JsonSubTypesHandler.handle(clazz, propertyName, subTypeToClassMap, type, typeConstructionInfoContainer);
    }

    /**
     * Names each JsonSubTypes entry using the identifier scheme of use(), in the order the entries
     * are listed. Entries whose names coincide collapse into one, and the later entry wins. For
     * example, with NAME, an entry for class Dog that has no name and no JsonTypeName is keyed
     * "Dog".
     */
    private HashMap<String, Class> getSubTypesFromAnnotation(Class clazz, JsonTypeInfo typeInfo, JsonSubTypes subTypes) {
        HashMap<String, Class> result = new HashMap<>();

        for(JsonSubTypes.Type subtype : subTypes.value()) {
            Class subTypesClazz = subtype.value();
            String subTypeName = null;
            switch(typeInfo.use()) {
                case NAME:
                    subTypeName = getSubTypeName(subtype);
                    break;
                case CLASS:
                    // Keyed by getName, as in getAllDerivedClasses.
                    // For a nested class this is the binary name, e.g. a.Outer$Inner.
                    subTypeName = subTypesClazz.getName();
                    break;
                case MINIMAL_CLASS:
                    // The minimal form is computed relative to the annotated base class, so the
                    // same subclass may get different keys under different bases.
                    subTypeName = JsonSubTypesHandler.getMinimalClass(clazz, subTypesClazz);
                    break;
                case NONE:
                case CUSTOM:
                    // These require custom logic. We'll just use the class name as identifier.
                    subTypeName = subTypesClazz.getSimpleName();
                    break;
                default:
                    MireDotPlugin.getLogger().warn("Unknown subtyping type encountered: " + typeInfo.use());
                    subTypeName = subTypesClazz.getSimpleName();
                    break;
            }

            // The subclass is stored as the value, so two subclasses mapped to the same name keep
            // only the later one.
            result.put(subTypeName, subTypesClazz);
        }

        return result;
    }

    private HashMap<String, Class> getAllDerivedClasses(Class base) {
        HashMap<String, Class> result = new HashMap<>();
        // Every non-abstract subclass among the project classes, identified by its class name.

        for (Class candidate : MireDotPlugin.getProjectClassSet().getClassesToProcess()) {
            // isAssignableFrom also holds for base itself, so a concrete base class appears under
            // its own name alongside its subclasses.
            if (base.isAssignableFrom(candidate)) {
                int modifiers = candidate.getModifiers();
                // Interfaces also carry the ABSTRACT modifier, so they are excluded together with
                // abstract classes.
                if ((modifiers & Modifier.ABSTRACT) == 0) {
                    result.put(candidate.getName(), candidate);
                }
            }
        }

        return result;
    }

    /**
     * For example, an entry named "dog" yields "dog". An empty name with JsonTypeName("canine") on
     * the class yields "canine". With neither, the class's simple name is used.
     */
    private String getSubTypeName(JsonSubTypes.Type type) {
        // The name on the JsonSubTypes entry has priority over a JsonTypeName on the subtype class.
        String annotationName = type.name();
        if (annotationName != null && !annotationName.isEmpty()) {
            return annotationName;
        }
        JsonTypeName jsonTypeName = AnnotationHelper.getAnnotation(type.value(), JsonTypeName.class);
        if (jsonTypeName != null) {
            // A JsonTypeName whose value is empty is returned as the empty string, so the
            // simple-name fallback is used only when the annotation is absent.
            return jsonTypeName.value();
        }

        return type.value().getSimpleName();
    }
}
