/*
 * Holds one UserTypeVisibility setting; the no-argument constructor starts from
 * DEFAULT.getClone(), and getClone wraps visibility.getClone() in a new instance.
 */
package com.aldevex.miredot.construction.reflection.usertype;

public class UserTypeBuilderGlobalProperties {
    private final UserTypeVisibility visibility;

    /**
     * Keeps the caller's instance as given, not cloned.
     */
    public UserTypeBuilderGlobalProperties(UserTypeVisibility visibility) {
        this.visibility = visibility;
    }

    public UserTypeBuilderGlobalProperties() {
        this.visibility = UserTypeVisibility.DEFAULT.getClone();
    }

    public UserTypeVisibility getVisibility() {
        return visibility;
    }

    public UserTypeBuilderGlobalProperties getClone() {
        return new UserTypeBuilderGlobalProperties(visibility.getClone());
    }
}
