/*
 * Renders REST parameters as JSON object strings for the HTML output, one per element, through the
 * parent set builder's convertToString hook.
 */
package com.aldevex.miredot.output.html.stringbuilders;

import com.aldevex.miredot.model.RestParameter;
import com.aldevex.miredot.model.restprojectmodel.RestProjectModel;
import com.aldevex.miredot.output.html.HtmlOutputBuilder;

import java.util.List;

public class RestParameterStringBuilder extends AbstractJsonSetStringBuilder<RestParameter> {

    private RestProjectModel model;

    public RestParameterStringBuilder(List<RestParameter> elements, RestProjectModel model) {
        super(elements, false);
        this.model = model;
    }

    @Override
    protected String convertToString(RestParameter input, int tabs) {
        return constructParameterTypeInfo(input, model, true);
    }

    /**
     * Builds the object field by field: name and defaultValue appear only when non-null, each with
     * a trailing comma, then typeValue and comment, then jaxrs when a parameter type exists. A
     * null parameter gives "{}". For name "id" with no default the result starts {"name": "id",
     * "typeValue": followed by the type JSON and the comment.
     */
    public static String constructParameterTypeInfo(RestParameter ri, RestProjectModel model, boolean in) {
        StringBuilder builder = new StringBuilder("{");

        if (ri != null) {
            if (ri.getName() != null) {
                builder.append("\"name\": \"").append(ri.getName()).append("\", ");
            }
            if (ri.getDefaultValue() != null) {
                builder.append("\"defaultValue\": \"").append(ri.getDefaultValue()).append("\", ");
            }

            builder.append("\"typeValue\": ").append(HtmlOutputBuilder.toJsonType(ri.getType(), model, in)).append(
                    ", \"comment\": ").append(escape(ri.getComment()));

            if (ri.getParameterType() != null) {
                builder.append(", \"jaxrs\": \"").append(ri.getParameterType().toString()).append("\"");
            }
        }

        builder.append("}");

        return builder.toString();
    }
}
