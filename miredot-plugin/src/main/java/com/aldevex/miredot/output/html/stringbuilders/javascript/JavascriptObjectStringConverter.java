/*
 * Contract for turning domain elements into JavaScript object builders, singly or as an array, or
 * directly into indented script text.
 */
package com.aldevex.miredot.output.html.stringbuilders.javascript;

import java.util.List;

public interface JavascriptObjectStringConverter<T>
{
    public JavascriptArrayStringBuilder convert(List<T> javascriptObjects);

    public JavascriptObjectStringBuilder convert(T javascriptObject);

    public String convertToString(List<T> resourceMethods, int indentation);

    public String convertToString(T resourceResource, int tabs);
}
