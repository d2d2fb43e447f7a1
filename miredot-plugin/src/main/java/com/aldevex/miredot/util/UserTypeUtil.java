/*
 * Derives names from Java types and accessor methods. It turns getter, setter, adder and is-method
 * names into property names, and builds identifier-safe type names, schema titles and JSON Schema
 * definition references for user types.
 */
package com.aldevex.miredot.util;

import com.aldevex.miredot.model.objectmodel.JavaType;
import com.aldevex.miredot.model.objectmodel.UserType;

public final class UserTypeUtil {
    private UserTypeUtil() {
        //util
    }

    public static String getPropertyNameForMethodName(String methodName) {
        int startChar = 0;
        // A prefix is cut only if something follows it, and the check is a plain text prefix, so
        // any name starting with these letters is cut. Example: getFooBar starts at index 3, and
        // the lowercased 'f' plus "ooBar" gives fooBar. isValid gives valid, and get alone stays
        // get. An empty name fails at charAt.
        if (methodName.startsWith("is") && methodName.length() > 2) {
            startChar = 2;
        } else if ((methodName.startsWith("get") || methodName.startsWith("set") || methodName.startsWith("add")) && methodName.length() > 3) {
            startChar = 3;
        }

        return methodName.toLowerCase().charAt(startChar) + methodName.substring(startChar + 1);
    }

    public static String getTypeName(JavaType nonTrivial) {
        // Each of . < > , $ [ ; becomes an underscore and spaces are removed. Example:
        // java.util.List<java.lang.String> becomes java_util_List_java_lang_String_.
        return nonTrivial.getName()
                .replaceAll("\\.", "_")
                .replaceAll("<", "_")
                .replaceAll(">", "_")
                .replaceAll(" ", "")
                .replaceAll(",", "_")
                .replaceAll("\\$", "_")
                .replaceAll("\\[", "_")
                .replaceAll(";", "_");
    }

    public static String getTypeName(UserType userType, boolean in) {
        // The _in or _out suffix keeps the names for the input and output forms of one type apart.
        return getTypeName(userType) + (in ? "_in" : "_out");
    }

    public static String getSchemaTitle(String name) {
        // Drops the generic arguments and keeps the last part separated by a dot or dollar sign,
        // so a.b.Outer$Inner<x.Y> gives Inner.
        String[] parts = name.split("<")[0].split("[.$]");
        return parts[parts.length - 1];
    }

    public static String getJsonSchemaName(UserType type, boolean in) {
        // The hash of the full suffixed type name is appended to tell apart types with the same
        // simple name, and the two directions of one type. It can be negative, giving for example
        // Inner_-42.
        return getSchemaTitle(type.getName()) + "_" + getTypeName(type, in).hashCode();
    }

    public static String getJsonSchemaId(UserType type, boolean in) {
        // Builds a JSON Pointer into the definitions section of the same document.
        return "#/definitions/" + getJsonSchemaName(type, in);
    }
}
