/*
 * Base for bracketed array and object builders: subclasses name their opener and closer, and build
 * renders the lines while checking that they balance.
 */
package com.aldevex.miredot.output.html.stringbuilders.javascript;

import com.aldevex.miredot.output.html.stringbuilders.ExtendedStringBuilder;

public abstract class JavascriptStatementStringBuilder extends IndentedTextBlockStringBuilder
{
    protected abstract String getOpener();

    protected abstract String getCloser();

    @Override
    public String build(int indentation)
    {
        ExtendedStringBuilder stringBuilder = new ExtendedStringBuilder();
        int count = 0;
        int max = 0;

        for (String line : lines)
        {
            // Only this builder's own opener and closer are counted, once per line, and a line
            // holding both nets zero; for lines {, a, } the count goes 1, 1, 0 and max is 1.
            if (line.contains(getOpener()))
            {
                count++;
                if (count > max)
                {
                    max = count;
                }
            }
            if(line.contains(getCloser())) {
                count--;
            }

            stringBuilder.appendIndentedLine(indentation, line);
        }

        if(count == 0 && max >= 1) {
            return stringBuilder.toString();
        } else {
            throw new IllegalArgumentException("Please check if you opened and closed your javascript array or object properly.");
        }
    }
}
