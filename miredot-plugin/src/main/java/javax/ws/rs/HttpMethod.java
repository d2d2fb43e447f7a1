/*
 * Runtime-retained, documented annotation usable only on other annotation types; it carries one
 * HTTP method name as its value.
 */
package javax.ws.rs;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * An HTTP method.
 *
 */

@Target({ElementType.ANNOTATION_TYPE})
@Retention(RetentionPolicy.RUNTIME)
@Documented
public @interface HttpMethod {
	// Each constant's text equals its own name, so any of them can be given as value.
	String GET     = "GET";
	String HEAD    = "HEAD";
	String OPTIONS = "OPTIONS";
	String DELETE  = "DELETE";
	String PUT     = "PUT";
	String POST    = "POST";
	String value();
}
