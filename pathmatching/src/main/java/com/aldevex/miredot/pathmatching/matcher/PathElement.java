/*
 * Holds one parsed piece of a path template with the regex text that matches it. It keeps a plain
 * regex for whole-path matching and a capturing one that wraps variables in named groups. The
 * static factories derive every field from the raw text. PathTemplate concatenates the pieces in
 * order and sums their literal-character counts.
 */
package com.aldevex.miredot.pathmatching.matcher;

/**
 * This immutable class represents a path element (which can be a part of a {@link PathTemplate}).<br>
 * This class will calculate part of the regex to match this element and other (optional) information.
 */
public class PathElement {
    /**
     * Characters that escapeLiteralRegex prefixes with a backslash.
     */
    private static final String specialRegexChars = "[]{}().*?+\\^$|";
    private final PathElementType type;
    private final String literal;
    private final String regex;
    private final String variableName;
    private final String capturingRegex;
    private final int nbLiteralChars;

    /**
     * Parameter order puts capturingRegex before regex, unlike the field order.
     */
    public PathElement(PathElementType type, String literal, String capturingRegex, String regex, int nbLiteralChars, String variableName) {
        super();
        this.type = type;
        this.literal = literal;
        this.capturingRegex = capturingRegex;
        this.regex = regex;
        this.nbLiteralChars = nbLiteralChars;
        this.variableName = variableName;
    }

    public static PathElement createSlash() {
        return new PathElement(PathElementType.SLASH, "/", "/", "/", 0, null);
    }

    /**
     * nbLiteralChars counts the unescaped text, so 'a.b' gives 3 although its regex is 'a\.b'.
     */
    public static PathElement createLiteral(String literal) {
        String regex = escapeLiteralRegex(literal);
        return new PathElement(PathElementType.LITERAL, literal, regex, regex, literal.length(), null);
    }

    private static String escapeLiteralRegex(String literal) {
        StringBuilder result = new StringBuilder(literal);
        for (int i = 0; i < result.length(); i++) {
            // Inserting shifts the current character one place right, and the extra i++ moves past
            // it so it is not escaped twice: 'a.b' becomes 'a\.b'.
            if (specialRegexChars.contains(Character.toString(result.charAt(i)))) {
                result.insert(i++, "\\"); // separate i++ to ensure to jump ahead of inserted \
            }
        }
        return result.toString();
    }

    /**
     * Matches any run of non-slash characters, including an empty one, so a variable never spans
     * segments. The capturing form names the group after the variable.
     */
    public static PathElement createVariable(String name) {
        String regex = "[^/]*";
        String capturingRegex = "(?<" + name + ">[^/]*)";
        return new PathElement(PathElementType.VARIABLE, null, capturingRegex, regex, 0, name);
    }

    public static PathElement createRegex(String name, String regex) {
        String capturingRegex = "(?<" + name + ">" + regex + ")";
        return new PathElement(PathElementType.REGEX, null, capturingRegex, regex, 0, name);
    }

    public PathElementType getType() {
        return type;
    }

    public String getCapturingRegex() {
        return capturingRegex;
    }

    public String getRegex() {
        return regex;
    }

    public int getNbLiteralChars() {
        return nbLiteralChars;
    }

    public String getVariableName() {
        return variableName;
    }

    public String getLiteral() {
        return literal;
    }

    /**
     * Rebuilds the template syntax, e.g. '{id:\d+}' for a regex element.
     */
    @Override
    public String toString() {
        if (type == PathElementType.SLASH || type == PathElementType.LITERAL) {
            return literal;
        }
        if (type == PathElementType.VARIABLE) {
            return '{' + variableName + '}';
        } else {
            return '{' + variableName + ":" + regex + '}';
        }
    }

    /**
     * Compares type, literal, regex and variable name but not capturingRegex or nbLiteralChars.
     * hashCode uses the same four fields.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        PathElement that = (PathElement) o;

        if (literal != null ? !literal.equals(that.literal) : that.literal != null) return false;
        if (regex != null ? !regex.equals(that.regex) : that.regex != null) return false;
        if (type != that.type) return false;
        return variableName != null ? variableName.equals(that.variableName) : that.variableName == null;

    }

    @Override
    public int hashCode() {
        int result = type != null ? type.hashCode() : 0;
        result = 31 * result + (literal != null ? literal.hashCode() : 0);
        result = 31 * result + (regex != null ? regex.hashCode() : 0);
        result = 31 * result + (variableName != null ? variableName.hashCode() : 0);
        return result;
    }
}
