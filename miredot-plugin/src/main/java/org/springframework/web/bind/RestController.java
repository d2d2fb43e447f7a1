/*
 * Defines a class-level annotation, kept at runtime and meta-annotated with ResponseBody, with one
 * optional string element.
 */
package org.springframework.web.bind;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import org.springframework.web.bind.annotation.ResponseBody;

@Target({ElementType.TYPE})
@Retention(RetentionPolicy.RUNTIME)
@Documented
@ResponseBody
public @interface RestController {
    // Optional, because of its default, so a use site may omit it.
    String value() default "";
}
