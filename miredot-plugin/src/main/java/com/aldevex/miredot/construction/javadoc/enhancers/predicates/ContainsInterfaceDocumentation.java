package com.aldevex.miredot.construction.javadoc.enhancers.predicates;

import com.aldevex.miredot.construction.javadoc.documentation.ClassDocumentation;
import com.aldevex.miredot.model.restprojectmodel.RestProjectModel;

import java.util.function.Predicate;

/**
 * Matches class documentation whose binary name is listed among the model's REST interface
 * implementing classes.
 */
public class ContainsInterfaceDocumentation implements Predicate<ClassDocumentation> {

    private final RestProjectModel restProjectModel;

    public ContainsInterfaceDocumentation(RestProjectModel restProjectModel) {
        this.restProjectModel = restProjectModel;
    }

    @Override
    public boolean test(ClassDocumentation classDocumentation) {
        // Exact binary-name match, the form Class.getName() gives.
        return restProjectModel.getRestInterfaceImplementingClasses().contains(classDocumentation.getBinaryName());
    }
}
