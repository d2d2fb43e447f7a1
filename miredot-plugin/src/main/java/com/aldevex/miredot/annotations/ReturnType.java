package com.aldevex.miredot.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Documents the given type instead of the method's declared return type: either a type name such
 * as "java.util.List&lt;com.example.Book&gt;" in value, or a class in clazz. Void means no return type.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface ReturnType {
    String value() default "###INVALID###";

    Class<?> clazz() default Object.class;
}
