/*
 * Builds a JavaScript array literal as lines: openArray adds the opening bracket, objects and
 * string literals follow with each entry ending in a comma, and closeArray adds the closing
 * bracket. The inherited build then checks that the brackets balance.
 */
package com.aldevex.miredot.output.html.stringbuilders.javascript;

import com.aldevex.miredot.output.html.stringbuilders.ExtendedStringBuilder;

/**
 * Will build up an array of javascript hashes and string literals. Indenting
 * the text as you go along and ensuring strong typing.
 */
public class JavascriptArrayStringBuilder extends JavascriptStatementStringBuilder
{
    private JavascriptArrayStringBuilder ()
    {
    }

    public static JavascriptArrayStringBuilder create()
    {
        return new JavascriptArrayStringBuilder();
    }

    public JavascriptArrayStringBuilder openArray()
    {
        lines.add(getOpener());

        return this;
    }

    public JavascriptArrayStringBuilder addObject(JavascriptObjectStringBuilder javascriptObjectStringBuilder)
    {
        // appendArraySeperator changes the given builder itself, then each of its lines is
        // indented one tab deeper than the array's brackets.
        for(String line : javascriptObjectStringBuilder.appendArraySeperator().getLines()) {
            lines.add(new StringBuilder("\t").append(line).toString());
        }

        return this;
    }

    public JavascriptArrayStringBuilder addStringLiteral(String string)
    {
        // escape supplies the quotes; a null string is written as the bare word null.
        lines.add(new ExtendedStringBuilder().appendTab().appendDoubleQuotedEscapedString(string).append(",").toString());

        return this;
    }

    public JavascriptArrayStringBuilder addStringLiterals(Iterable<String> stringList)
    {
        ExtendedStringBuilder extendedStringBuilder = new ExtendedStringBuilder().appendTab();

        for (String string : stringList)
        {
            // All literals go into one list entry joined by commas and newlines, so only the first
            // of them gets the leading tab.
            extendedStringBuilder.appendDoubleQuotedEscapedString(string).append(",\n");
        }

        lines.add(extendedStringBuilder.toString());

        return this;
    }

    public JavascriptArrayStringBuilder closeArray()
    {
        lines.add(getCloser());

        return this;
    }

    @Override
    protected String getOpener()
    {
        return "[";
    }

    @Override
    protected String getCloser()
    {
        return "]";
    }
}
