/*
 * Turns a build-failing error from the shared application code into a Gradle build failure. It
 * logs the message and cause at debug level, then rethrows them as a GradleException.
 */
package com.aldevex.miredot.gradle;

import com.aldevex.miredot.application.BuildEnvironment;
import com.aldevex.miredot.application.MireDotPlugin;

import org.gradle.api.GradleException;

public class GradleMireDotBuildEnvironment extends BuildEnvironment {

    @Override
    public void fireBuildFailingException(String exceptionMessage, Exception cause) throws Exception {
        MireDotPlugin.getLogger().debug("Failing build with: " + exceptionMessage + "\nCaused by:\n");
        MireDotPlugin.getLogger().debug(cause);
        throw new GradleException(exceptionMessage, cause);
    }
}
