package com.aldevex.miredot.construction.javadoc.enhancers.predicates;

import com.aldevex.miredot.construction.javadoc.documentation.ClassDocumentation;
import com.aldevex.miredot.model.restprojectmodel.RestProjectModel;

import java.util.function.Predicate;

/**
 * Tests if a {@link ClassDocumentation} is an enum type.
 */
public class IsEnumTypeDocumentation implements Predicate<ClassDocumentation> {

    private final RestProjectModel restProjectModel;

    public IsEnumTypeDocumentation(RestProjectModel restProjectModel) {
        this.restProjectModel = restProjectModel;
    }

    @Override
    public boolean test(ClassDocumentation classDocumentation) {
        // A class counts as an enum exactly when the model returns a non-null enum for its
        // binary name, the key the model uses.
        return restProjectModel.getEnum(classDocumentation.getBinaryName()) != null;
    }
}
