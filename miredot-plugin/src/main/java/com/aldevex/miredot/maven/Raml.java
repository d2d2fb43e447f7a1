/*
 * Subclass of the configuration Raml type, adding no members.
 */
package com.aldevex.miredot.maven;

public class Raml extends com.aldevex.miredot.application.configuration.Raml {
}
