package com.aldevex.miredot.output.html.stringbuilders.javascript;

import com.aldevex.miredot.output.html.stringbuilders.ExtendedStringBuilder;

public class JavascriptAssignmentStringBuilder extends IndentedTextBlockStringBuilder
{


    public static JavascriptAssignmentStringBuilder create()
    {
        return new JavascriptAssignmentStringBuilder();
    }

    public JavascriptAssignmentStringBuilder declareVariable(String variableName)
    {
        lines.add(new ExtendedStringBuilder().append("var ").append(variableName).appendEquals().toString());

        return this;
    }

    public JavascriptAssignmentStringBuilder referenceVariable(String variableName)
    {
        lines.add(new ExtendedStringBuilder().append(variableName).appendEquals().toString());

        return this;
    }

    public JavascriptAssignmentStringBuilder assignment(JavascriptStatementStringBuilder statement)
    {
        for (int i = 0; i < statement.getLines().size(); i++)
        {
            String line = statement.getLines().get(i);
            // The value's first line joins the left-hand side and its last line gets the
            // semicolon; for array lines [ and ] after declareVariable("x") the result is var x =
            // [ followed by ];.
            if (i == 0)
            {
                lines.set(0, lines.get(0) + line);
            }
            else if (i == statement.getLines().size() - 1)
            {
                lines.add(line + ";");
            }
            else
            {
                lines.add(new ExtendedStringBuilder().append(line).toString());
            }
        }

        return this;
    }

    public JavascriptAssignmentStringBuilder assignment(String string)
    {
        lines.set(0, lines.get(0) + new ExtendedStringBuilder().appendDoubleQuotedEscapedString(string).append(";").toString());

        return this;
    }

    public JavascriptAssignmentStringBuilder assignment(Boolean value)
    {
        // The value is unboxed here, so it must not be null.
        lines.set(0, lines.get(0) + new ExtendedStringBuilder().append(Boolean.toString(value)).append(";").toString());

        return this;
    }


}
