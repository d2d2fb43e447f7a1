/*
 * Creates the OutputType entries of a Gradle named domain object container, giving each the
 * project and the name the build script used.
 */
package com.aldevex.miredot.application.configuration.gradle;

import org.gradle.api.NamedDomainObjectFactory;
import org.gradle.api.Project;

public class OutputTypeObjectFactory implements NamedDomainObjectFactory<OutputType> {
    private Project project;

    public OutputTypeObjectFactory(Project project) {
        this.project = project;
    }

    @Override
    public OutputType create(String name) {
        return new OutputType(project, name);
    }
}
