/*
 * Kinds of path element that PathElement builds regex parts for.
 */
package com.aldevex.miredot.pathmatching.matcher;

public enum PathElementType {
    LITERAL,
    VARIABLE,
    REGEX,
    SLASH
}
