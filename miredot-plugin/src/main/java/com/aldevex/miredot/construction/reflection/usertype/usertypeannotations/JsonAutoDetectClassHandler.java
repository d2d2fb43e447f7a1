/*
 * Copies visibility settings for five property accessors onto both JSON type representations of a
 * UserType. Where a passed visibility is DEFAULT, the existing setting is kept. The public method
 * loops over both representations and hands each accessor to the private helper, which makes the
 * DEFAULT check.
 */
package com.aldevex.miredot.construction.reflection.usertype.usertypeannotations;

import com.fasterxml.jackson.annotation.JsonAutoDetect.Visibility;
import com.fasterxml.jackson.annotation.PropertyAccessor;
import com.aldevex.miredot.construction.reflection.usertype.UserTypeVisibility;
import com.aldevex.miredot.model.objectmodel.UserType;

public class JsonAutoDetectClassHandler {

    public static void updateVisibilityFromAnnotation(UserType userType,
            Visibility getterVisibility, Visibility isGetterVisibility, Visibility setterVisibility,
            Visibility creatorVisibility, Visibility fieldVisibility) {

        // The two flag values pick the two representations from getJsonTypeRepresentation, so
        // every accessor update below lands on both of them.
        for (boolean in : new boolean[] { true, false }) {
            updateIfNotDefault(
                    userType.getJsonTypeRepresentation(in).getVisibility(),
                    PropertyAccessor.GETTER,
                    getterVisibility);

            updateIfNotDefault(
                    userType.getJsonTypeRepresentation(in).getVisibility(),
                    PropertyAccessor.IS_GETTER,
                    isGetterVisibility);

            updateIfNotDefault(
                    userType.getJsonTypeRepresentation(in).getVisibility(),
                    PropertyAccessor.SETTER,
                    setterVisibility);

            updateIfNotDefault(
                    userType.getJsonTypeRepresentation(in).getVisibility(),
                    PropertyAccessor.CREATOR,
                    creatorVisibility);

            updateIfNotDefault(
                    userType.getJsonTypeRepresentation(in).getVisibility(),
                    PropertyAccessor.FIELD,
                    fieldVisibility);
        }
    }

    private static void updateIfNotDefault(UserTypeVisibility userTypeVisibility,
            PropertyAccessor propertyAccessor, Visibility visibility) {

        // DEFAULT counts as no explicit choice, so the accessor keeps its current visibility. For
        // example, a PUBLIC_ONLY getter with DEFAULT everywhere else changes only the GETTER
        // entry.
        if (visibility != Visibility.DEFAULT) {
            userTypeVisibility.setAccessorVisibility(propertyAccessor, visibility);
        }
    }
}
