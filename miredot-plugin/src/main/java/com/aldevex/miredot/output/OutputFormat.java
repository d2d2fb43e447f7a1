/*
 * Lists the output formats and maps a name to one without regard to case; any other string, null
 * included, gives Raml.
 */
package com.aldevex.miredot.output;

public enum OutputFormat {
    Docx,
    Html,
    Raml;

    public static OutputFormat fromString(String string) {
        if ("docx".equalsIgnoreCase(string)) {
            return Docx;
        }
        if ("html".equalsIgnoreCase(string)) {
            return Html;
        }

        return Raml;
    }
}
