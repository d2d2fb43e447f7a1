/*
 * Gives subclasses a helper that returns an annotation string's text between "value=" and the next
 * ")".
 */
package com.aldevex.miredot.construction.reflection;

public class AbstractHandler {
    protected String extractValueFromAnnotation(String annotation) {
        // For "@X(value=abc)", this returns "abc".
        int beginIndex = annotation.indexOf("value=") + 6;
        int eindIndex = annotation.indexOf(")", beginIndex);
        return annotation.substring(beginIndex, eindIndex);
    }
}
