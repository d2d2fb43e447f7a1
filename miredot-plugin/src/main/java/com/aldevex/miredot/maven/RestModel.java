package com.aldevex.miredot.maven;

/**
 * DTO for REST model configuration parameters.
 *
 */
public class RestModel extends com.aldevex.miredot.application.configuration.RestModel {

}
