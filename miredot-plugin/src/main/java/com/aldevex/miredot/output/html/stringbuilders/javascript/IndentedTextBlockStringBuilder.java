/*
 * Holds generated text as a list of lines and renders them with a common indentation, one
 * newline-terminated line each, skipping null lines.
 */
package com.aldevex.miredot.output.html.stringbuilders.javascript;

import com.aldevex.miredot.output.html.stringbuilders.ExtendedStringBuilder;

import java.util.ArrayList;
import java.util.List;

public class IndentedTextBlockStringBuilder
{
    protected List<String> lines = new ArrayList<String>();

    public String build(int indentation)
    {
        ExtendedStringBuilder stringBuilder = new ExtendedStringBuilder();

        for (String line : lines)
        {
            stringBuilder.appendIndentedLine(indentation, line);
        }

        return stringBuilder.toString();
    }

    /**
     * Returns the live list, so changes made by callers alter this builder.
     */
    public List<String> getLines()
    {
        return lines;
    }
}
