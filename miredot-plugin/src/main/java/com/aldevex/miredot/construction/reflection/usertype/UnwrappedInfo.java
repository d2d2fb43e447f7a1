package com.aldevex.miredot.construction.reflection.usertype;

/**
 * Prefix and suffix given to the names of an unwrapped property's fields.
 */
public class UnwrappedInfo {
    private final String prefix;
    private final String suffix;

    public UnwrappedInfo(String prefix, String suffix) {
        this.prefix = prefix;
        this.suffix = suffix;
    }

    public String getPrefix() {
        return prefix;
    }

    public String getSuffix() {
        return suffix;
    }
}
