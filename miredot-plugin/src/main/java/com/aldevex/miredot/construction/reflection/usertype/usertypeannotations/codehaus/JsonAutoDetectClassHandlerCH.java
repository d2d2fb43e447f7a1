/*
 * Reads an org.codehaus.jackson JsonAutoDetect class annotation and hands its five visibility
 * settings to the shared JsonAutoDetectClassHandler. Each codehaus Visibility constant is first
 * mapped to the com.fasterxml.jackson constant of the same name, so the shared handler only has to
 * deal with one enum type.
 */
package com.aldevex.miredot.construction.reflection.usertype.usertypeannotations.codehaus;

import com.aldevex.miredot.construction.reflection.usertype.usertypeannotations.JacksonClassAnnotationHandler;
import com.aldevex.miredot.construction.reflection.usertype.usertypeannotations.JsonAutoDetectClassHandler;
import com.aldevex.miredot.model.objectmodel.TypeConstructionInfoContainer;
import com.aldevex.miredot.model.objectmodel.UserType;

import java.lang.annotation.Annotation;

import org.codehaus.jackson.annotate.JsonAutoDetect;

public class JsonAutoDetectClassHandlerCH implements JacksonClassAnnotationHandler {

    @Override
    public void handle(Class cls, Annotation annotation, UserType type, TypeConstructionInfoContainer input) {
        JsonAutoDetect autoDetectAnnotation = (JsonAutoDetect) annotation;

        // A null annotation leaves the visibility stored on the type untouched.
        if (autoDetectAnnotation != null) {
            // The five arguments are positional and all of the same enum type, in the order
            // getter, is-getter, setter, creator, field, so swapping two of them would still
            // compile but would apply a setting to the wrong kind of member.
            JsonAutoDetectClassHandler.updateVisibilityFromAnnotation(type,
                    toFasterXml(autoDetectAnnotation.getterVisibility()),
                    toFasterXml(autoDetectAnnotation.isGetterVisibility()),
                    toFasterXml(autoDetectAnnotation.setterVisibility()),
                    toFasterXml(autoDetectAnnotation.creatorVisibility()),
                    toFasterXml(autoDetectAnnotation.fieldVisibility()));
        }
    }

    /**
     * Maps constants by name, one to one; for example, codehaus PROTECTED_AND_PUBLIC becomes
     * fasterxml PROTECTED_AND_PUBLIC. A null argument makes the switch throw a
     * NullPointerException before any case is tried.
     */
    private com.fasterxml.jackson.annotation.JsonAutoDetect.Visibility toFasterXml(org.codehaus.jackson.annotate.JsonAutoDetect.Visibility visibilty) {
        switch (visibilty) {
            case ANY:
                return com.fasterxml.jackson.annotation.JsonAutoDetect.Visibility.ANY;
            case NON_PRIVATE:
                return com.fasterxml.jackson.annotation.JsonAutoDetect.Visibility.NON_PRIVATE;
            case PROTECTED_AND_PUBLIC:
                return com.fasterxml.jackson.annotation.JsonAutoDetect.Visibility.PROTECTED_AND_PUBLIC;
            case PUBLIC_ONLY:
                return com.fasterxml.jackson.annotation.JsonAutoDetect.Visibility.PUBLIC_ONLY;
            case NONE:
                return com.fasterxml.jackson.annotation.JsonAutoDetect.Visibility.NONE;
            case DEFAULT:
                return com.fasterxml.jackson.annotation.JsonAutoDetect.Visibility.DEFAULT;
        }

        // Reached only for a codehaus constant that has no case above; the caller then forwards
        // null for that setting.
        return null;
    }
}
