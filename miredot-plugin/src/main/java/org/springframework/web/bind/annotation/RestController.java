package org.springframework.web.bind.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * A convenience annotation that is itself annotated with {@link ResponseBody}.
 */
@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
@Documented
@ResponseBody
public @interface RestController {
	/**
	 * Optional and empty by default; response-body behavior comes from the ResponseBody
	 * meta-annotation.
	 */
	String value() default "";
}
