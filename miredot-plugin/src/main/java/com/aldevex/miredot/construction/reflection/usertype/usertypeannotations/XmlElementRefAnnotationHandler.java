package com.aldevex.miredot.construction.reflection.usertype.usertypeannotations;

import com.aldevex.miredot.model.objectmodel.TypeConstructionInfoContainer;
import com.aldevex.miredot.model.objectmodel.UserType;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import javax.xml.bind.annotation.XmlRootElement;

/**
 * Resolves the property name for a field typed by a JAXB root element and hands the field on as a
 * JSON property under that name.
 */
public class XmlElementRefAnnotationHandler {

    /**
     * This method will add the given field as a property to the UserType specified, named after the
     * XmlRootElement annotation on the field's type (if any).
     *
     * @param fieldName is the name of the property
     * @param fieldType is the type of the property
     * @param input     is the TypeConstructionInfoContainer used to resolve the field's type
     * @param type      is the UserType to which the property is added
     */
    public static void handle(String fieldName, Type fieldType, boolean required, UserType type, TypeConstructionInfoContainer input) {

        // Get the eventual instatiation for the type of the field
        Type eventualInstantiation = input.getEventualInstantiation(fieldType);
        // A known eventual instantiation replaces the declared type, so the annotation is read
        // from the type actually used.
        if (eventualInstantiation != null) {
            fieldType = eventualInstantiation;
        }

        XmlRootElement rootAnnotation = null;

        // Get the XmlRootElement annotation for the fieldType from the annotations on the fieldType
        if (Class.class.isAssignableFrom(fieldType.getClass())) {
            // Any type that is neither a Class nor a ParameterizedType leaves rootAnnotation null,
            // so the name stays empty.
            rootAnnotation = (XmlRootElement) ((Class) fieldType).getAnnotation(XmlRootElement.class);

            // The fieldType is a parameterized type
        } else if (ParameterizedType.class.isAssignableFrom(fieldType.getClass())) {
            // Annotations live on the raw class, so for List<String> the lookup is made on List.
            Class rawType = (Class) ((ParameterizedType) fieldType).getRawType();
            rootAnnotation = (XmlRootElement) rawType.getAnnotation(XmlRootElement.class);
        }

        // Get the name (if any) for the field
        String name = "";
        if( rootAnnotation != null ) {
            // "##default" means no explicit name was given, so the empty name is kept in that case
            // too.
            if( !rootAnnotation.name().equals("##default")) {
                name = rootAnnotation.name();
            }
        }

        // The field is always added, even when no root annotation or explicit name was found.
        JsonPropertyFieldHandler.handle(fieldName, name, required, type, input);
    }
}
