/*
 * Records a method marked with com.fasterxml JsonUnwrapped, together with the prefix and suffix
 * from the annotation, on both the inbound and the outbound JSON representation of the user type.
 */
package com.aldevex.miredot.construction.reflection.usertype.usertypeannotations.fasterxml;

import com.fasterxml.jackson.annotation.JsonUnwrapped;
import com.aldevex.miredot.construction.reflection.usertype.usertypeannotations.JacksonMethodAnnotationHandler;
import com.aldevex.miredot.model.objectmodel.TypeConstructionInfoContainer;
import com.aldevex.miredot.model.objectmodel.UserType;

import java.lang.annotation.Annotation;
import java.lang.reflect.Method;

public class JsonUnwrappedMethodHandlerFX implements JacksonMethodAnnotationHandler {
    @Override
    public void handle(Method method, Annotation annotation, UserType type,
                       TypeConstructionInfoContainer typeConstructionInfoContainer) {
        JsonUnwrapped unwrapped = (JsonUnwrapped)annotation;
        // The whole Method is stored rather than a name, and each representation gets its own
        // call. If either call were dropped, the two directions would disagree about this method.
        type.getJsonInTypeRepresentation().addUnwrappedMethod(method, unwrapped.prefix(), unwrapped.suffix());
        type.getJsonOutTypeRepresentation().addUnwrappedMethod(method, unwrapped.prefix(), unwrapped.suffix());
    }
}
