/*
 * Renders a list of elements as indented JSON-style array text, and subclasses decide how each
 * element becomes text and, if they need to, which brackets surround the set. getJsonSetString
 * walks the elements and calls convertToString for each one. When the escape flag is set, it
 * passes each result through escape, which turns raw text into a quoted string literal. Subclasses
 * build nested output by creating another builder inside convertToString and calling its
 * getJsonSetString with a deeper tab level.
 */
package com.aldevex.miredot.output.html.stringbuilders;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public abstract class AbstractJsonSetStringBuilder<E> {

    public static final int TABSIZE = 4;

    private List<E> elements;
    /**
     * When true, each converted element is wrapped by escape into a quoted string; subclasses
     * whose convertToString already emits structured text pass false.
     */
    private boolean shouldEscape;
    private String unitString;

    public AbstractJsonSetStringBuilder(List<E> elements, boolean shouldEscapeStrings) {
        this.elements = elements;
        this.shouldEscape = shouldEscapeStrings;
        this.unitString = combine(TABSIZE, " ");
    }

    public AbstractJsonSetStringBuilder(E[] elements, boolean shouldEscapeStrings) {
        // A null array is treated as empty, so the output is just the empty bracket pair.
        this(elements == null ? new ArrayList<E>() : Arrays.asList(elements), shouldEscapeStrings);
    }

    public List<E> getElements() {
        return elements;
    }

    private String combine(int number, String sub) {
        StringBuilder sb = new StringBuilder(number * sub.length());
        for (int i = 0; i < number; i++) {
            sb.append(sub);
        }
        return sb.toString();
    }

    /**
     * Indents by tabs units of four spaces; includeSpaceForFirstRow only indents the opening
     * bracket, so a nested set can follow a key on the same line. One element stays inline between
     * the brackets. Several elements go one per line, one unit deeper, with commas between them
     * and the closing bracket back at the prefix; for example tabs 1 with a and b gives [ then a
     * line of eight spaces and "a", then a comma, then a line of eight spaces and "b", then ]
     * after four spaces.
     */
    public String getJsonSetString(int tabs, boolean includeSpaceForFirstRow) {
        String prefix = combine(tabs, unitString);

        StringBuilder sb = new StringBuilder();
        if (includeSpaceForFirstRow) {
            sb.append(prefix);
        }
        if (getElements().size() == 0) {
            sb.append(getOpenCloseBracket());
        } else if (getElements().size() == 1) {
            String s = convertToString(getElements().get(0), tabs);
            sb.append(getOpenBracket());
            sb.append(shouldEscape ? escape(s) : s);
            sb.append(getClosingBracket());
        } else {
            sb.append(getOpenBracket());

            boolean first = true;
            for (E element : getElements()) {
                if (!first) {
                    sb.append(",");
                }

                sb.append("\n");
                sb.append(prefix);
                sb.append(unitString);
                first = false;

                String s = convertToString(element, tabs);
                sb.append(shouldEscape ? escape(s) : s);
            }
            sb.append("\n");
            sb.append(prefix);

            sb.append(getClosingBracket());
        }

        return sb.toString();
    }

    protected String getOpenBracket() {
        return "[";
    }


    protected String getClosingBracket() {
        return "]";
    }


    protected String getOpenCloseBracket() {
        return "[]";
    }

    /**
     * Returns a quoted literal, or the bare word null for null input. Backslashes are doubled
     * before quotes are escaped, so the backslashes added for quotes are not doubled again.
     */
    public static String escape(String toEscape) {
        if (toEscape == null) {
            return "null";
        }
        String remaining = escapeControlChars(toEscape.replaceAll("\\\\", "\\\\\\\\")
                .replaceAll("\"", "\\\\\""));

        StringBuilder builder = new StringBuilder();
        // Outside <pre> blocks, newlines become spaces and runs of spaces collapse to one; inside
        // a block, newlines become a backslash followed by n, so the layout survives.
        int index = remaining.indexOf("<pre>");
        while (index != -1) {
            int stop = remaining.indexOf("</pre>", index) + 6;
            String before = remaining.substring(0, index);
            String pre;
            // A missing </pre> makes indexOf return -1, so stop is 5 and the rest of the text is
            // kept as one unclosed block.
            if (stop == 5) {
                pre = remaining.substring(index);
                remaining = "";
            } else {
                pre = remaining.substring(index, stop);
                remaining = remaining.substring(stop);

            }

            builder.append(before.replaceAll("\n", " ").replaceAll(" +", " "));
            builder.append(pre.replaceAll("\n", "\\\\n"));
            index = remaining.indexOf("<pre>");
        }
        builder.append(remaining.replaceAll("\n", " ").replaceAll(" +", " "));

        return "\"" + builder.toString().trim() + "\"";
    }

    private static String escapeControlChars(String s) {
        StringBuilder sb = new StringBuilder(s.length());
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if (c == '\t') {
                sb.append("\\t");
            } else if (c == '\r') {
                sb.append("\\r");
            } else if (c < 0x20 && c != '\n') {
                sb.append(String.format("\\u%04x", (int) c));
            } else {
                sb.append(c);
            }
        }
        return sb.toString();
    }

    /**
     * Returns the text for one element; tabs is the caller's level, so nested builders can indent
     * from it.
     */
    protected abstract String convertToString(E input, int tabs);
}
