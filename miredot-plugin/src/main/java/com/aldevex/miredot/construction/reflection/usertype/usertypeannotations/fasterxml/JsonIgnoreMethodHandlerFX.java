/*
 * Forwards a method and the boolean value of its com.fasterxml JsonIgnore annotation to
 * JsonIgnoreMethodHandler, which applies it to the user type.
 */
package com.aldevex.miredot.construction.reflection.usertype.usertypeannotations.fasterxml;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.aldevex.miredot.construction.reflection.usertype.usertypeannotations.JacksonMethodAnnotationHandler;
import com.aldevex.miredot.construction.reflection.usertype.usertypeannotations.JsonIgnoreMethodHandler;
import com.aldevex.miredot.model.objectmodel.TypeConstructionInfoContainer;
import com.aldevex.miredot.model.objectmodel.UserType;

import java.lang.annotation.Annotation;
import java.lang.reflect.Method;

public class JsonIgnoreMethodHandlerFX implements JacksonMethodAnnotationHandler {

    @Override
    public void handle(Method method, Annotation annotation, UserType type,
                       TypeConstructionInfoContainer typeConstructionInfoContainer) {
        JsonIgnore jsonIgnore = (JsonIgnore) annotation;
        // The whole Method is passed rather than a property name, so any name derivation is left
        // to the shared handler. The flag is passed on unchanged, including false.
        JsonIgnoreMethodHandler.handle(method, jsonIgnore.value(), type, typeConstructionInfoContainer);
    }
}
