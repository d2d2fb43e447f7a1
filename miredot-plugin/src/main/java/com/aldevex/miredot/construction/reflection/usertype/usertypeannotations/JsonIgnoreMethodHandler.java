/*
 * Adds a method to, or removes it from, the ignore lists of both the inbound and outbound JSON
 * representations of a UserType, as the flag says.
 */
package com.aldevex.miredot.construction.reflection.usertype.usertypeannotations;

import com.aldevex.miredot.model.objectmodel.TypeConstructionInfoContainer;
import com.aldevex.miredot.model.objectmodel.UserType;

import java.lang.reflect.Method;

public class JsonIgnoreMethodHandler {

    public static void handle(Method method, boolean value, UserType userType, TypeConstructionInfoContainer container) {

        if (value) {
            userType.getJsonInTypeRepresentation().addIgnoreMethod(method);
            userType.getJsonOutTypeRepresentation().addIgnoreMethod(method);
        } else {
            userType.getJsonInTypeRepresentation().removeIgnoreMethod(method);
            userType.getJsonOutTypeRepresentation().removeIgnoreMethod(method);
        }
    }
}
