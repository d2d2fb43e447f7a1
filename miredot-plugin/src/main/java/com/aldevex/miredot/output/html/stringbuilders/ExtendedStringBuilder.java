/*
 * Wraps a StringBuilder with chainable helpers for tabs, indented lines, quoted strings and
 * property keys, used by the JavaScript builders to emit script line by line. Each append method
 * returns the same instance. The static escape turns text into a one-line double-quoted JavaScript
 * literal, keeping line breaks only inside pre blocks as escaped \n sequences.
 */
package com.aldevex.miredot.output.html.stringbuilders;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ExtendedStringBuilder
{
    StringBuilder stringBuilder = new StringBuilder();

    public ExtendedStringBuilder ()
    {
    }

    public ExtendedStringBuilder (String string)
    {
        stringBuilder = new StringBuilder(string);
    }

    public ExtendedStringBuilder append(String string)
    {
        stringBuilder.append(string);

        return this;
    }

    public ExtendedStringBuilder appendTab()
    {
        appendTabs(1);

        return this;
    }

    public ExtendedStringBuilder appendTabs(int tabs)
    {
        for (int i = 0; i < tabs; i++)
        {
            stringBuilder.append("\t");
        }

        return this;
    }

    public ExtendedStringBuilder appendIndentedString(int tabs, String string)
    {
        appendTabs(tabs);
        stringBuilder.append(string);

        return this;
    }

    public ExtendedStringBuilder appendIndentedLine(int tabs, String string)
    {
        // A null line is skipped entirely, with neither tabs nor a newline.
        if (string != null)
        {
            appendIndentedString(tabs, string);
            stringBuilder.append("\n");
        }

        return this;
    }

    public ExtendedStringBuilder doubleQuotedString(String string)
    {
        stringBuilder.append("\"" + string + "\"");

        return this;
    }

    public ExtendedStringBuilder appendDoubleQuotedEscapedString(String string)
    {
        // escape already adds the surrounding quotes, so none are added here.
        stringBuilder.append(escape(string));

        return this;
    }

    public ExtendedStringBuilder appendPropertyKey(String property)
    {
        // For name this appends a tab, then "name" in quotes and a colon, ready for the value.
        appendTab().doubleQuotedString(property).append(":");

        return this;
    }

    public ExtendedStringBuilder appendEquals()
    {
        append(" = ");

        return this;
    }

    public static String escape(String toEscape)
    {
        if (toEscape == null)
        {
            return "null";
        }

        // Backslashes are doubled before quotes are escaped so the backslash put in front of each
        // quote is not doubled again.
        String remaining = toEscape.replaceAll("\\\\", "\\\\\\\\").replaceAll("\"", "\\\\\"");
        remaining = remaining.replaceAll("\r\n", "\n");

        StringBuilder builder = new StringBuilder();
        Pattern openPreTag = Pattern.compile("<pre.*>");
        Pattern closePreTag = Pattern.compile("</pre>");
        // Both matchers scan the text as it was here while remaining is cut shorter, so offset
        // maps match positions into positions within remaining.
        Matcher openPreTagMatcher = openPreTag.matcher(remaining);
        Matcher closePreTagMatcher = closePreTag.matcher(remaining);

        int offset = 0;
        int lastClosePreTag = 0;
        while (openPreTagMatcher.find())
        {
            int start = openPreTagMatcher.start();
            String before = remaining.substring(0, start - offset);

            String pre;
            if (closePreTagMatcher.find(Math.max(lastClosePreTag, start)))
            {
                int stop = closePreTagMatcher.end();
                lastClosePreTag = closePreTagMatcher.end();
                pre = remaining.substring(start - offset, stop - offset);
                remaining = remaining.substring(stop - offset);
            }
            else
            {
                // With no closing tag, the rest of the text becomes the block, closed once for
                // this opener and once for each later opener.
                pre = remaining.substring(start - offset) + "</pre>";
                while (openPreTagMatcher.find())
                {
                    pre = pre + "</pre>";
                }
                remaining = "";
            }

            // Outside pre blocks newlines become spaces and runs of spaces collapse to one, so a,
            // newline, two spaces, b becomes a b.
            builder.append(before.replaceAll("\n", " ")
                    .replaceAll(" +", " "));
            builder.append(pre.replaceAll("\n", "\\\\n"));

            offset = lastClosePreTag;
        }

        builder.append(remaining.replaceAll("\n", " ").replaceAll(" +", " "));

        return "\"" + builder.toString().trim() + "\"";
    }

    @Override
    public String toString()
    {
        return stringBuilder.toString();
    }


}
