/*
 * Collects the subtypes listed in a Jackson 1 (org.codehaus) JsonSubTypes annotation into a map
 * from the type id each subtype would carry to its class. It then passes that map, with the
 * JsonTypeInfo property name, to JsonSubTypesHandler.handle. The form of the id follows
 * JsonTypeInfo.use(): an explicit or JsonTypeName name, a fully qualified name, the result of
 * JsonSubTypesHandler.getMinimalClass, or a simple name. Nothing is passed on when the annotation
 * is not declared on the handled class itself, or when no JsonTypeInfo is found.
 */
package com.aldevex.miredot.construction.reflection.usertype.usertypeannotations.codehaus;

import com.aldevex.miredot.application.MireDotPlugin;
import com.aldevex.miredot.construction.reflection.AnnotationHelper;
import com.aldevex.miredot.construction.reflection.usertype.usertypeannotations.JacksonClassAnnotationHandler;
import com.aldevex.miredot.construction.reflection.usertype.usertypeannotations.JsonSubTypesHandler;
import com.aldevex.miredot.model.objectmodel.TypeConstructionInfoContainer;
import com.aldevex.miredot.model.objectmodel.UserType;

import java.lang.annotation.Annotation;
import java.util.HashMap;

import org.codehaus.jackson.annotate.JsonSubTypes;
import org.codehaus.jackson.annotate.JsonTypeInfo;
import org.codehaus.jackson.annotate.JsonTypeName;

public class JsonSubTypesHandlerCH implements JacksonClassAnnotationHandler {

    @Override
    public void handle(Class classToHandle, Annotation classLevelAnnotation, UserType jsonMapping, TypeConstructionInfoContainer toBeConstructed) {
        // This is fetched before the declared check but used only after it, and it uses the plain
        // lookup rather than the declared one used for the subtypes.
        JsonTypeInfo infoAnnotation = AnnotationHelper.getAnnotation(classToHandle, JsonTypeInfo.class);

        // This is a reference comparison, so the handled annotation must be the very instance
        // found declared on this class, not just an equal one.
        if (classLevelAnnotation != AnnotationHelper.getDeclaredAnnotation(classToHandle, JsonSubTypes.class)) {
            // If this annotation is inherited, and handled by the subclass, do not continue
            return;
        }

        if (infoAnnotation == null) {
            // Without class-level type info there is no type id to map the subtypes to
            return;
        }

        String property = infoAnnotation.property();
        // The map is keyed by type id, so if two subtypes resolve to the same id, put keeps only
        // the later one.
        HashMap<String, Class> subclasses = new HashMap<String, Class>();
        JsonSubTypes annotation = (JsonSubTypes) classLevelAnnotation;

        for (JsonSubTypes.Type subType : annotation.value()) {
            Class<?> subClass = subType.value();

            String subClassName = null;

            JsonTypeInfo.Id id = infoAnnotation.use();

            switch (id) {
                case NAME:
                    subClassName = getSubTypeName(subType);
                    break;
                case CLASS:
                    // This is the binary name, so for example a Dog nested in Zoo in package pets
                    // gives "pets.Zoo$Dog".
                    subClassName = subClass.getName();
                    break;
                case MINIMAL_CLASS:
                    subClassName = JsonSubTypesHandler.getMinimalClass(classToHandle, subClass);
                    break;
                case NONE:
                case CUSTOM:
                    subClassName = subClass.getSimpleName();
                    break;
                default:
                    MireDotPlugin.getLogger().warn("Unknown subtyping type encountered: " + infoAnnotation.use());
                    subClassName = subClass.getSimpleName();
                    break;
            }

            // The key is set on every switch branch, including the warning fallback.
            subclasses.put(subClassName, subClass);
        }

        JsonSubTypesHandler.handle(classToHandle, property, subclasses, jsonMapping, toBeConstructed);
    }

    /**
     * Resolves a NAME-style id: the Type entry's own name wins, then the subclass's JsonTypeName
     * value, then its simple name. For example, Type(value = Dog.class) yields "dog" if Dog
     * carries JsonTypeName("dog"), and "Dog" without it.
     */
    private String getSubTypeName(JsonSubTypes.Type subType) {
        String subClassName = subType.name();

        if (subClassName != null && !subClassName.isEmpty()) {
            return subClassName;
        } else {
            Class<?> subClass = subType.value();

            JsonTypeName typeNameAnnotation = AnnotationHelper.getAnnotation(subClass, JsonTypeName.class);
            if (typeNameAnnotation != null) {
                return typeNameAnnotation.value();
            }
            // No name specified, use the simple class name
            return subType.value().getSimpleName();
        }
    }

}
