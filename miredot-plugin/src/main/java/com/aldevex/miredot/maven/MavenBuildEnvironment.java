/*
 * Reports build-failing errors from the application layer as a Maven MojoExecutionException, which
 * fails the Maven build.
 */
package com.aldevex.miredot.maven;

import com.aldevex.miredot.application.BuildEnvironment;

import org.apache.maven.plugin.MojoExecutionException;

/**
 * Maven implementation of the BuildEnvironment
 *
 */
public class MavenBuildEnvironment extends BuildEnvironment {

    @Override
    public void fireBuildFailingException(String exceptionMessage, Exception cause) throws Exception {
        // Passing the cause along keeps the underlying error in Maven's stack trace.
        throw new MojoExecutionException(exceptionMessage, cause);
    }

}
