package com.aldevex.miredot.construction.reflection.usertype.usertypeannotations.codehaus;

import com.aldevex.miredot.construction.reflection.usertype.usertypeannotations.JacksonMethodAnnotationHandler;
import com.aldevex.miredot.model.objectmodel.TypeConstructionInfoContainer;
import com.aldevex.miredot.model.objectmodel.UserType;

import java.lang.annotation.Annotation;
import java.lang.reflect.Method;

/**
 * Registers the method as unwrapped in both the in and the out representation. The annotation
 * argument is not read, and the two trailing empty strings are passed as they are.
 */
public class JsonUnwrappedMethodHandlerCH implements JacksonMethodAnnotationHandler {

    /**
     * This method will add the given unwrapped method to the UserType specified.
     *
     * @param method is the method to add
     * @param type   is the UserType to which the unwrapped method is added
     */
    @Override
    public void handle(Method method, Annotation annotation, UserType type, TypeConstructionInfoContainer input) {
        // Both directions must be updated, otherwise the method would be unwrapped for only one of
        // them.
        type.getJsonInTypeRepresentation().addUnwrappedMethod(method, "", "");
        type.getJsonOutTypeRepresentation().addUnwrappedMethod(method, "", "");
    }

}
