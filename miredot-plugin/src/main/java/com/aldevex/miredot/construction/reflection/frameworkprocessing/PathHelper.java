package com.aldevex.miredot.construction.reflection.frameworkprocessing;

/**
 * Paths are joined by plain concatenation, so every part starts with "/" and does not end with
 * one; an empty path or "/" contributes nothing.
 */
public class PathHelper {

    public static String sanitizeClassLevelPath(String path) {
        if (path == null) {
            return "";
        }
        String result = path.trim();
        while (result.endsWith("/")) {
            result = result.substring(0, result.length() - 1);
        }
        return result.isEmpty() || result.startsWith("/") ? result : "/" + result;
    }

    public static String sanitizeMethodPath(String path) {
        return sanitizeClassLevelPath(path);
    }
}
