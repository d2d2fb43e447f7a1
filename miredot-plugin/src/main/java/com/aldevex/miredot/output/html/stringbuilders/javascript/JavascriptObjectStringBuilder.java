/*
 * Builds a JavaScript object literal as lines: openObject adds the brace, each write method adds a
 * key: value line ending in a comma, and closeObject adds the closing brace. Nested arrays and
 * objects are spliced in line by line, with their first line turned into the key plus opener.
 * appendArraySeperator is applied when the object is placed inside an array.
 */
package com.aldevex.miredot.output.html.stringbuilders.javascript;

import com.aldevex.miredot.output.html.stringbuilders.ExtendedStringBuilder;

public class JavascriptObjectStringBuilder extends JavascriptStatementStringBuilder
{
    protected JavascriptObjectStringBuilder()
    {
    }

    public static JavascriptObjectStringBuilder create()
    {
        return new JavascriptObjectStringBuilder();
    }

    public JavascriptObjectStringBuilder openObject()
    {
        lines.add(getOpener());

        return this;
    }

    public JavascriptObjectStringBuilder writePropertyWithEscapedValue(String property, String value)
    {
        lines.add(new ExtendedStringBuilder().appendPropertyKey(property).appendDoubleQuotedEscapedString(value).append(",").toString());

        return this;
    }

    public JavascriptObjectStringBuilder writeProperty(String property, String value)
    {
        // The value is appended verbatim, so it must already be valid script text such as a number
        // or a variable name.
        lines.add(new ExtendedStringBuilder().appendPropertyKey(property).append(value).append(",").toString());

        return this;
    }

    public JavascriptObjectStringBuilder writePropertyWithArray(String property, JavascriptArrayStringBuilder javascriptArrayStringBuilder)
    {
        injectJavascriptThingAsProperty(property, javascriptArrayStringBuilder);

        return this;
    }

    public JavascriptObjectStringBuilder writePropertyWithObject(String property, JavascriptObjectStringBuilder javascriptObjectStringBuilder)
    {
        injectJavascriptThingAsProperty(property, javascriptObjectStringBuilder);

        return this;
    }

    /**
     * Copies the nested builder's lines into this one, one tab deeper: its first line becomes the
     * key plus its opener, middle lines are copied, and its last line becomes its closer plus a
     * comma. For a one-line builder only the first-line branch runs.
     */
    private void injectJavascriptThingAsProperty(String property, JavascriptStatementStringBuilder javascriptStatementStringBuilder)
    {
        for (int i = 0; i < javascriptStatementStringBuilder.getLines().size(); i++)
        {
            String line = javascriptStatementStringBuilder.getLines().get(i);
            if (i == 0)
            {
                // A ReferenceInjector has no opener, so its single line is written whole as the
                // property value, giving "ref": someVar, for instance.
                if (!(javascriptStatementStringBuilder instanceof ReferenceInjector))
                {
                    // The line is only checked to contain the opener; anything else on it is
                    // replaced by the key and the bare opener.
                    if (!line.contains(javascriptStatementStringBuilder.getOpener()))
                    {
                        throw new IllegalArgumentException("This line should contain an opener.");
                    }
                    lines.add(new ExtendedStringBuilder().appendPropertyKey(property).append(javascriptStatementStringBuilder.getOpener()).toString());
                }
                else
                {
                    lines.add(new ExtendedStringBuilder().appendPropertyKey(property).append(line).append(",").toString());
                }
            }
            else if (i == javascriptStatementStringBuilder.getLines().size() - 1)
            {
                if (!line.contains(javascriptStatementStringBuilder.getCloser()))
                {
                    throw new IllegalArgumentException("This line should contain a closer.");
                }
                lines.add(new ExtendedStringBuilder().appendTab().append(javascriptStatementStringBuilder.getCloser()).append(",").toString());
            }
            else
            {
                lines.add(new ExtendedStringBuilder().appendTab().append(line).toString());
            }
        }
    }

    public JavascriptObjectStringBuilder closeObject()
    {
        lines.add(getCloser());

        return this;
    }

    public JavascriptObjectStringBuilder appendArraySeperator()
    {
        // Adds a comma to the last line, normally the closing brace; on an empty builder the list
        // access throws.
        String arraySeparatorAppendedToLastAddedLine = lines.get(lines.size() - 1) + ",";
        lines.set(lines.size() - 1, arraySeparatorAppendedToLastAddedLine);

        return this;
    }

    @Override
    protected String getOpener()
    {
        return "{";
    }

    @Override
    protected String getCloser()
    {
        return "}";
    }
}
