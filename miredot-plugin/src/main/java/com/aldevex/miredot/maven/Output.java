package com.aldevex.miredot.maven;

/**
 * Configuration parameters for output.
 *
 */
public class Output extends com.aldevex.miredot.application.configuration.Output {

}
