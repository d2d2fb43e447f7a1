/*
 * Builds, for a Jackson 2 (com.fasterxml) JsonSubTypes annotation, a map from the type id of each
 * listed subtype to that subtype's class, and hands it with the JsonTypeInfo property name to
 * JsonSubTypesHandler.handle. JsonTypeInfo.use() picks the id form: a name from the Type entry or
 * JsonTypeName, the fully qualified name, JsonSubTypesHandler.getMinimalClass, or the simple name.
 * The handler stops early when the annotation was not declared on the class being handled, or when
 * there is no JsonTypeInfo.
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
import java.util.HashMap;

public class JsonSubTypesHandlerFX implements JacksonClassAnnotationHandler {

    @Override
    public void handle(Class classToHandle, Annotation classLevelAnnotation, UserType jsonMapping, TypeConstructionInfoContainer toBeConstructed) {
        // This lookup is not limited to declared annotations, unlike the JsonSubTypes check that
        // follows, and its result is only read after that check passes.
        JsonTypeInfo infoAnnotation = AnnotationHelper.getAnnotation(classToHandle, JsonTypeInfo.class);

        // Identity, not equals, decides here, so an equal annotation from elsewhere is still
        // skipped.
        if (classLevelAnnotation != AnnotationHelper.getDeclaredAnnotation(classToHandle, JsonSubTypes.class)) {
            // If this annotation is inherited, and handled by the subclass, do not continue
            return;
        }

        if (infoAnnotation == null) {
            // Without type info there is no subtype id to document
            return;
        }

        String property = infoAnnotation.property();
        // Entries are keyed by id, so a later subtype with an id already present replaces the
        // earlier class.
        HashMap<String, Class> subclasses = new HashMap<String, Class>();
        JsonSubTypes annotation = (JsonSubTypes) classLevelAnnotation;

        for(JsonSubTypes.Type subType : annotation.value()) {
            Class<?> subClass = subType.value();

            String subClassName = null;

            JsonTypeInfo.Id id = infoAnnotation.use();

            switch(id) {
                case NAME:
                    subClassName = getSubTypeName(subType);
                    break;
                case CLASS:
                    subClassName = subClass.getName();
                    break;
                case MINIMAL_CLASS:
                    // The handled class is passed as the base against which the minimal form is
                    // computed.
                    subClassName = JsonSubTypesHandler.getMinimalClass(classToHandle, subClass);
                    break;
                case NONE:
                // NONE and CUSTOM give no id form to derive, so both fall back to the simple name,
                // as the warning branch does.
                case CUSTOM:
                    subClassName = subClass.getSimpleName();
                    break;
                default:
                    MireDotPlugin.getLogger().warn("Unknown subtyping type encountered: " + infoAnnotation.use());
                    subClassName = subClass.getSimpleName();
                    break;
            }

            subclasses.put(subClassName, subClass);
        }

        JsonSubTypesHandler.handle(classToHandle, property, subclasses, jsonMapping, toBeConstructed);
    }

    /**
     * The order is: a non-empty name on the Type entry, else JsonTypeName on the subclass, else
     * its simple name. For example, Type(value = Cat.class, name = "kitty") gives "kitty" even if
     * Cat has JsonTypeName("cat").
     */
    private String getSubTypeName(JsonSubTypes.Type subType) {
        String subClassName = subType.name();

        if (subClassName != null && !subClassName.isEmpty())
        {
            return subClassName;
        }
        else
        {
            Class<?> subClass = subType.value();

            JsonTypeName typeNameAnnotation = AnnotationHelper.getAnnotation(subClass, JsonTypeName.class);
            if (typeNameAnnotation != null)
            {
                return typeNameAnnotation.value();
            }
            // No name specified, use the simple class name
            return subType.value().getSimpleName();
        }
    }

}
