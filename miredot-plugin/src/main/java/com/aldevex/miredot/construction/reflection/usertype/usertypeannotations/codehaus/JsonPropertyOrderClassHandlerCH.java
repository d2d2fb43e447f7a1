/*
 * Forwards an org.codehaus.jackson JsonPropertyOrder class annotation to the shared
 * JsonPropertyOrderClassHandler.
 */
package com.aldevex.miredot.construction.reflection.usertype.usertypeannotations.codehaus;

import com.aldevex.miredot.construction.reflection.usertype.usertypeannotations.JacksonClassAnnotationHandler;
import com.aldevex.miredot.construction.reflection.usertype.usertypeannotations.JsonPropertyOrderClassHandler;
import com.aldevex.miredot.model.objectmodel.TypeConstructionInfoContainer;
import com.aldevex.miredot.model.objectmodel.UserType;

import java.lang.annotation.Annotation;

import org.codehaus.jackson.annotate.JsonPropertyOrder;

public class JsonPropertyOrderClassHandlerCH implements JacksonClassAnnotationHandler {

    @Override
    public void handle(Class cls, Annotation annotation, UserType type, TypeConstructionInfoContainer input) {
        // Both the explicit list of names and the alphabetic flag are forwarded;
        // JsonPropertyOrderClassHandler decides how the two combine.
        JsonPropertyOrderClassHandler.handle(cls, ((JsonPropertyOrder) annotation).value(), ((JsonPropertyOrder) annotation).alphabetic(), type, input);
    }
}
