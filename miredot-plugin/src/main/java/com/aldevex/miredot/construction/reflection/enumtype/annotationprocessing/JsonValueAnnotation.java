/*
 * Wraps either Jackson @JsonValue annotation in one type that exposes only its boolean value flag,
 * so callers can ignore which library the annotation came from.
 */
package com.aldevex.miredot.construction.reflection.enumtype.annotationprocessing;

import com.fasterxml.jackson.annotation.JsonValue;

import java.lang.annotation.Annotation;

public class JsonValueAnnotation {

    private final boolean value;

    public static JsonValueAnnotation create(Annotation annotation) {
        if (annotation instanceof JsonValue) {
            return new JsonValueAnnotation((JsonValue) annotation);

        } else if (annotation instanceof org.codehaus.jackson.annotate.JsonValue) {
            return new JsonValueAnnotation((org.codehaus.jackson.annotate.JsonValue) annotation);
        }

        // Reached for any other annotation type, and also for null, because instanceof is false
        // for null.
        throw new IllegalArgumentException("Unsupported @JsonValue Annotation.");
    }

    public JsonValueAnnotation(JsonValue jsonValue) {
        this.value = jsonValue.value();
    }

    public JsonValueAnnotation(org.codehaus.jackson.annotate.JsonValue jsonValue) {
        this.value = jsonValue.value();
    }

    public boolean value() {
        return value;
    }
}
