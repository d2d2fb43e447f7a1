/*
 * Holds what a configured parent module needs for a deferred run: the parent project, its user
 * parameters and its build environment. All three are captured when the parent is built and read
 * back when the last of its collected modules runs. Fields are set only by the constructor.
 */
package com.aldevex.miredot.maven;

import com.aldevex.miredot.application.BuildEnvironment;
import com.aldevex.miredot.application.configuration.UserParameters;

import org.apache.maven.project.MavenProject;

public class ParentModuleSettings {
    private MavenProject parentProject;
    private UserParameters userParameters;
    private BuildEnvironment buildEnvironment;

    public ParentModuleSettings(MavenProject parentProject, UserParameters userParameters, BuildEnvironment buildEnvironment) {
        this.parentProject = parentProject;
        this.userParameters = userParameters;
        this.buildEnvironment = buildEnvironment;
    }

    public MavenProject getParentProject() {
        return parentProject;
    }

    public UserParameters getUserParameters() {
        return userParameters;
    }

    public BuildEnvironment getBuildEnvironment() {
        return buildEnvironment;
    }
}
