/*
 * Declares a meta-annotation, kept at runtime and allowed only on annotation types, that tags
 * another annotation with an HTTP method name.
 */
package jakarta.ws.rs;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * An HTTP method.
 */

@Target({ElementType.ANNOTATION_TYPE})
@Retention(RetentionPolicy.RUNTIME)
@Documented
public @interface HttpMethod {
String GET = "GET";
String HEAD = "HEAD";
String OPTIONS = "OPTIONS";
String DELETE = "DELETE";
String PUT = "PUT";
String POST = "POST";
// Required, with no default; the string constants above can be passed here.
String value();
}
