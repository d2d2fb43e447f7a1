/*
 * Supplies the list and string forms of a converter from its single-element convert, so subclasses
 * only turn one element into an object builder.
 */
package com.aldevex.miredot.output.html.stringbuilders.javascript;

import java.util.List;

public abstract class AbstractJavascriptObjectStringConverter<T> implements JavascriptObjectStringConverter<T>
{

    @Override
    public JavascriptArrayStringBuilder convert(List<T> elements)
    {
        JavascriptArrayStringBuilder javascriptArrayStringBuilder = JavascriptArrayStringBuilder.create().openArray();

        // addObject appends a comma to each converted object's last line before indenting it into
        // the array.
        for(T element : elements) {
            javascriptArrayStringBuilder.addObject(convert(element));
        }

        return javascriptArrayStringBuilder.closeArray();
    }

    @Override
    public String convertToString(List<T> elements, int indentation)
    {
        return convert(elements).build(indentation);
    }

    @Override
    public String convertToString(T input, int tabs)
    {
        return convert(input).build(tabs);
    }
}
