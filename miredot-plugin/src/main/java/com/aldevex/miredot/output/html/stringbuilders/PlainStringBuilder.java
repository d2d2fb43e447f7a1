/*
 * Renders a list or array of strings as an indented array of escaped, quoted string literals,
 * where a null element becomes null.
 */
package com.aldevex.miredot.output.html.stringbuilders;

import java.util.List;

public class PlainStringBuilder extends AbstractJsonSetStringBuilder<String> {

    /**
     * Constructs a new PlainStringBuilder.
     */
    public PlainStringBuilder(List<String> elements) {
        super(elements, true);
    }

    /**
     * Constructs a new PlainStringBuilder.
     */
    public PlainStringBuilder(String[] elements) {
        super(elements, true);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected String convertToString(String input, int tabs) {
        // Returned unchanged because the base class does the escaping.
        return input;
    }
}
