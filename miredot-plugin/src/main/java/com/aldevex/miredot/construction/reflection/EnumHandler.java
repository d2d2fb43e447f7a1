/*
 * Registers an enum class in the project model as an EnumType named by the class's binary name,
 * listing its constant names in declaration order.
 */
package com.aldevex.miredot.construction.reflection;

import com.aldevex.miredot.model.objectmodel.EnumType;
import com.aldevex.miredot.model.restprojectmodel.RestProjectModel;

public class EnumHandler {

    public void addModelElement(RestProjectModel model, Class input) {
        EnumType type = new EnumType(input.getName());

        // input must be an enum class, because getEnumConstants returns null for other classes.
        for (Object enumConstant : input.getEnumConstants()) {
            type.addValue(((Enum) enumConstant).name());
        }
        model.addEnum(type);
    }

}
