/*
 * Static helpers for types and strings. They map primitive classes to wrappers, pick the first
 * non-null value, simplify generic type names to numbered parameters, join strings and normalise
 * directory paths. Others split names at their generic part and check arrays and collections for
 * elements.
 */
package com.aldevex.miredot.util;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

public class Util {
    /**
     * Maps every primitive type, void included, to its wrapper class. It is filled once in the
     * static block.
     */
    private static final Map<Class, Class> boxedTypes;

    static {
        boxedTypes = new HashMap<>();
        boxedTypes.put(int.class, Integer.class);
        boxedTypes.put(long.class, Long.class);
        boxedTypes.put(double.class, Double.class);
        boxedTypes.put(float.class, Float.class);
        boxedTypes.put(boolean.class, Boolean.class);
        boxedTypes.put(char.class, Character.class);
        boxedTypes.put(byte.class, Byte.class);
        boxedTypes.put(void.class, Void.class);
        boxedTypes.put(short.class, Short.class);
    }

    public static Class convertToBoxedType(Class<?> aClass) {
        // Any class not in the map, including wrappers and reference types, is returned unchanged.
        return Optional.ofNullable(boxedTypes.get(aClass)).orElseGet(() -> aClass);
    }

    public static <T> T getFirstNonNull(T... input) {
        for (T t : input) {
            if (t != null) {
                return t;
            }
        }
        // Reached when every argument is null or none is given.
        throw new IllegalArgumentException("At least one value should be different from null.");
    }

    public static String safeUpperCase(String input) {
        if (input == null) {
            return "";
        } else {
            // Upper-cases with the default locale's rules.
            return input.toUpperCase();
        }
    }

    /**
     * Replaces the type arguments of a generic name with the numbers 1 to n, where n is the count
     * of top-level arguments. Example: Map<String, List<Integer>> has one comma at depth 0, so n
     * is 2 and the result is Map<1,2>. A name without "<" is returned as is.
     */
    public static String createSimplifiedGenericName(String fullName) {
        int firstGeneric = fullName.indexOf("<");
        if (firstGeneric == -1) {
            return fullName;
        }
        StringBuilder sb = new StringBuilder(fullName.substring(0, firstGeneric));

        int count = 1;
        int depth = 0;
        for (char character : fullName.substring(firstGeneric + 1).toCharArray()) {
            // Depth tracking skips commas inside nested brackets. The outer closing bracket takes
            // depth to -1 at the end of a normal name.
            if (character == ',' && depth == 0) {
                count++;
            } else if (character == '<') {
                depth++;
            } else if (character == '>') {
                depth--;
            }
        }

        sb.append("<1");

        for (int index = 2; index <= count; index++) {
            sb.append(",");
            sb.append(index);
        }

        sb.append(">");

        return sb.toString();
    }

    /**
     * Produces the same form from a known count, so ("Map", 2) gives Map<1,2> and a count of 0
     * leaves the name bare. A negative count still gives Name<1>.
     */
    public static String createSimplifiedGenericName(String genericName, int numberOfTypeParams) {
        if (numberOfTypeParams == 0) {
            return genericName;
        }

        StringBuilder sb = new StringBuilder(genericName);
        sb.append("<1");

        for (int index = 2; index <= numberOfTypeParams; index++) {
            sb.append(",");
            sb.append(index);
        }

        sb.append(">");

        return sb.toString();
    }

    public static String appendAll(List<String> input, String separator) {
        StringBuilder sb = new StringBuilder();
        for (String s : input) {
            // The separator goes in only once the builder holds text, so leading empty strings add
            // none. ["", "a"] with "," gives a, while ["a", "", "b"] gives a,,b. A null separator
            // just concatenates.
            if (sb.length() != 0 && separator != null) {
                sb.append(separator);
            }
            sb.append(s);
        }

        return sb.toString();
    }

    /**
     * Problems that this method tries to handle:
     * * Convert path "foo" to file format in context "/a/b": Result is "/a/b/foo"
     * * Result should never have a trailing slash
     *
     * @param input               File and/or path name
     * @param baseOutputDirectory Working directory
     * @return Predictable file path
     */
    public static String toCorrectDirName(String input, String baseOutputDirectory) {
        File file = new File(input);
        // Relative paths are resolved against the base, adding a separator unless the base already
        // ends in one or in "/". On Unix, "foo" with base /a/b gives /a/b/foo. Absolute paths keep
        // their form.
        if (!file.isAbsolute()) {
            input = baseOutputDirectory + (!baseOutputDirectory.endsWith(File.separator) && !baseOutputDirectory.endsWith("/") ? File.separator : "") + input;
        }
        // Only one trailing slash or backslash is removed, so /x// becomes /x/.
        if (input.endsWith("/") || input.endsWith("\\")) {
            input = input.substring(0, input.length() - 1);
        }
        return input;
    }

    /**
     * Splits at the first "<", which stays with the second part, so List<String> gives List and
     * <String>. Without "<", the result is the name and an empty string.
     */
    public static String[] splitOnGenerics(String input) {
        int index = input.indexOf("<");
        String[] result = new String[2];
        if (index != -1) {
            result[0] = input.substring(0, index);
            result[1] = input.substring(index);
        } else {
            result[0] = input;
            result[1] = "";
        }
        return result;
    }

    public static <T> boolean contains(T[] stack, T needle) {
        // A null array or needle gives false. Matching uses equals on the array elements.
        if (stack == null || needle == null) {
            return false;
        }

        for (T t : stack) {
            if (t.equals(needle)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Keeps, in order and with repeats, each element of first that second contains, so [a, a, b]
     * and [a] give [a, a]. If either is null, the result is an empty list.
     */
    public static <T> List<T> intersect(Collection<T> first, Collection<T> second) {
        List<T> result = new ArrayList<T>();

        if (first == null || second == null) {
            return result;
        }
        for (T elem : first) {
            if (second.contains(elem)) {
                result.add(elem);
            }
        }
        return result;

    }
}
