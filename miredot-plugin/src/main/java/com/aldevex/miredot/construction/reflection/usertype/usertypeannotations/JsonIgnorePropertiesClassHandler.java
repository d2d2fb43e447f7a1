/*
 * Adds the given property names to the ignore lists of both the inbound and outbound JSON
 * representations of a UserType, passing the same array to each.
 */
package com.aldevex.miredot.construction.reflection.usertype.usertypeannotations;

import com.aldevex.miredot.model.objectmodel.TypeConstructionInfoContainer;
import com.aldevex.miredot.model.objectmodel.UserType;

public class JsonIgnorePropertiesClassHandler {

    public static void handle(Class clazz, String[] properties, UserType userType, TypeConstructionInfoContainer container) {

        userType.getJsonInTypeRepresentation().addIgnoreProperties(properties);
        userType.getJsonOutTypeRepresentation().addIgnoreProperties(properties);
    }
}
