package com.aldevex.miredot.model.transformation;

/**
 * Upper-cases the first character: "fooBar" becomes "FooBar". Null and "" pass through unchanged.
 */
public class PascalCaseStrategy implements JsonNamingStrategy {
    @Override
    public String transform(String name) {
        if (name == null || name.isEmpty()) {
            return name;
        }
        return Character.toUpperCase(name.charAt(0)) + name.substring(1);
    }
}
