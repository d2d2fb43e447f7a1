/*
 * Turns a list of parameters into a JSON array of objects, one per parameter, through the base
 * class's layout. convertToString delegates to the static constructParameterTypeInfo, which other
 * code can also call to build one parameter object on its own.
 */
package com.aldevex.miredot.output.html.stringbuilders;

import com.aldevex.miredot.model.restprojectmodel.RestProjectModel;
import com.aldevex.miredot.model.SingleRestParameter;
import com.aldevex.miredot.output.html.HtmlOutputBuilder;

import java.util.List;

public class SingleRestParameterStringBuilder extends AbstractJsonSetStringBuilder<SingleRestParameter> {

    private RestProjectModel model;

    public SingleRestParameterStringBuilder(List<SingleRestParameter> elements, RestProjectModel model) {
        // Escaping is off because constructParameterTypeInfo already returns a finished object
        // with its own quoting.
        super(elements, false);
        this.model = model;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected String convertToString(SingleRestParameter input, int tabs) {
        // The tabs level is not used, so each parameter object stays on one line, and the in flag
        // passed to toJsonType is always true here.
        return constructParameterTypeInfo(input, model, true);
    }

    /**
     * Builds one parameter object. A null parameter gives "{}". Field order is name, defaultValue,
     * typeValue, comment, then jaxrs.
     */
    public static String constructParameterTypeInfo(SingleRestParameter ri, RestProjectModel model, boolean in) {
        StringBuilder builder = new StringBuilder("{");
        if (ri != null) {
            if (ri.getName() != null) {
                builder.append("\"name\": \"");
                builder.append(ri.getName());
                // The trailing ", " relies on typeValue always being written next.
                builder.append("\", ");
            }
            if (ri.getDefaultValue() != null) {
                builder.append("\"defaultValue\": \"");
                builder.append(ri.getDefaultValue());
                builder.append("\", ");
            }
            // typeValue is written for every non-null parameter, which keeps the trailing commas
            // from name and defaultValue valid.
            builder.append("\"typeValue\": ");
            builder.append(HtmlOutputBuilder.toJsonType(ri.getType(), model, in));
            builder.append(", \"comment\": ");
            // escape gives a quoted string, or the bare literal null when the comment is null.
            builder.append(escape(ri.getComment()));
            if (ri.getParameterType() != null) {
                builder.append(", \"jaxrs\": \"");
                builder.append(ri.getParameterType().toString());
                builder.append("\"");
            }
        }
        builder.append("}");

        return builder.toString();
    }
}
