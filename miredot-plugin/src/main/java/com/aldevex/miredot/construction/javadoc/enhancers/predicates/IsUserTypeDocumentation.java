/*
 * Matches class documentation whose qualified name is listed among the model's user-type
 * implementing classes, reading the model passed at construction on every test.
 */
package com.aldevex.miredot.construction.javadoc.enhancers.predicates;

import com.aldevex.miredot.construction.javadoc.documentation.ClassDocumentation;
import com.aldevex.miredot.model.restprojectmodel.RestProjectModel;

import java.util.function.Predicate;

public class IsUserTypeDocumentation implements Predicate<ClassDocumentation> {

    private final RestProjectModel restProjectModel;

    public IsUserTypeDocumentation(RestProjectModel restProjectModel) {
        this.restProjectModel = restProjectModel;
    }

    @Override
    public boolean test(ClassDocumentation classDocumentation) {
        // Compares by qualified name, unlike the binary-name lookups in the interface and enum
        // predicates, so an entry stored in the set in another name form does not match.
        return restProjectModel.getUserTypeImplementingClasses().contains(classDocumentation.getQualifiedName());
    }
}
