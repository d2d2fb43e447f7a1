package com.aldevex.miredot.maven;

/**
 * DTO for html parameters
 *
 */
public class Html extends com.aldevex.miredot.application.configuration.Html {

}
