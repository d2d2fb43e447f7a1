package com.aldevex.miredot.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Documents the given type as the body type of the method: either a type name such
 * as "java.util.List&lt;com.example.Book&gt;" in value, or a class in clazz. Void means no body.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface BodyType {
    String value() default "###INVALID###";

    Class<?> clazz() default Object.class;
}
