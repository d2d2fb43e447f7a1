/*
 * Passes the class and the property names listed in its org.codehaus.jackson JsonIgnoreProperties
 * annotation to the shared JsonIgnorePropertiesClassHandler.
 */
package com.aldevex.miredot.construction.reflection.usertype.usertypeannotations.codehaus;

import com.aldevex.miredot.construction.reflection.usertype.usertypeannotations.JacksonClassAnnotationHandler;
import com.aldevex.miredot.construction.reflection.usertype.usertypeannotations.JsonIgnorePropertiesClassHandler;
import com.aldevex.miredot.model.objectmodel.TypeConstructionInfoContainer;
import com.aldevex.miredot.model.objectmodel.UserType;

import java.lang.annotation.Annotation;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

public class JsonIgnorePropertiesClassHandlerCH implements JacksonClassAnnotationHandler {

    @Override
    public void handle(Class cls, Annotation annotation, UserType type, TypeConstructionInfoContainer input) {
        // Only value(), the array of names to ignore, is read and forwarded; an empty array is
        // passed on as it is.
        JsonIgnorePropertiesClassHandler.handle(cls, ((JsonIgnoreProperties) annotation).value(), type, input);
    }
}
