package com.aldevex.miredot.output.html.stringbuilders.javascript;

import com.aldevex.miredot.output.html.stringbuilders.ExtendedStringBuilder;

/**
 * Holds an already built string, such as a reference to other resources, so it
 * can be injected as a property value through writePropertyWithObject without
 * being wrapped in an opener and closer.
 */
public class ReferenceInjector extends JavascriptObjectStringBuilder
{

    private ReferenceInjector()
    {
    }

    public static ReferenceInjector create()
    {
        return new ReferenceInjector();
    }

    /**
     * Does nothing, so the reference is not wrapped in braces.
     */
    @Override
    public ReferenceInjector openObject()
    {
        return this;
    }

    public ReferenceInjector inject(String string)
    {
        lines.add(string);

        return this;
    }


    @Override
    public ReferenceInjector closeObject()
    {
        return this;
    }

    @Override
    protected String getOpener()
    {
        // An empty opener and closer. injectJavascriptThingAsProperty relies on the instanceof
        // check, not on these values.
        return "";
    }

    @Override
    protected String getCloser()
    {
        return "";
    }

    @Override
    public String build(int indentation)
    {
        // Emits only the first injected line, with no newline and no balance check. Throws if
        // nothing was injected.
        return new ExtendedStringBuilder()
                .appendTabs(indentation)
                .append(lines.get(0)).toString();
    }
}
