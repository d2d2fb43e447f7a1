package com.aldevex.miredot.maven;

/**
 * Dataclass for all status codes.
 *
 */
public class HttpStatusCode extends com.aldevex.miredot.application.configuration.HttpStatusCode {

}
