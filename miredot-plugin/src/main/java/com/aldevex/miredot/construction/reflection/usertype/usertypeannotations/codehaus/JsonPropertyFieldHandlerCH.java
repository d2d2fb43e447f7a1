/*
 * Forwards a field's org.codehaus.jackson JsonProperty annotation to the shared
 * JsonPropertyFieldHandler, using the field's own name and the name given in the annotation.
 */
package com.aldevex.miredot.construction.reflection.usertype.usertypeannotations.codehaus;

import com.aldevex.miredot.construction.reflection.usertype.usertypeannotations.FieldAnnotationHandler;
import com.aldevex.miredot.construction.reflection.usertype.usertypeannotations.JsonPropertyFieldHandler;
import com.aldevex.miredot.model.objectmodel.TypeConstructionInfoContainer;
import com.aldevex.miredot.model.objectmodel.UserType;

import java.lang.annotation.Annotation;
import java.lang.reflect.Field;

import org.codehaus.jackson.annotate.JsonProperty;

public class JsonPropertyFieldHandlerCH implements FieldAnnotationHandler {

    @Override
    public void handle(Field field, Annotation annotation, UserType type, TypeConstructionInfoContainer input) {
        JsonProperty jsonProperty = (JsonProperty) annotation;
        // The required flag is always passed as false. value() may be an empty string, which is
        // forwarded unchanged for the shared handler to interpret.
        JsonPropertyFieldHandler.handle(field.getName(), jsonProperty.value(), false, type, input);
    }
}
