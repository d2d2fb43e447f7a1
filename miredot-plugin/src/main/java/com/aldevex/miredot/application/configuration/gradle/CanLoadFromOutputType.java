/*
 * Lets an output settings class copy its values from a Gradle OutputType block.
 */
package com.aldevex.miredot.application.configuration.gradle;

public interface CanLoadFromOutputType {
    void loadFrom(OutputType outputType);
}
