/*
 * Renders an object with one key per JaxRsParameterType constant. Each key maps to the parameters
 * the rest interface holds for that type, rendered by a nested SingleRestParameterStringBuilder.
 */
package com.aldevex.miredot.output.html.stringbuilders;

import com.aldevex.miredot.model.JaxRsParameterType;
import com.aldevex.miredot.model.RestInterface;
import com.aldevex.miredot.model.restprojectmodel.RestProjectModel;

public class RestParameterByJaxrsTypeStringBuilder extends AbstractJsonSetStringBuilder<JaxRsParameterType> {


    private RestInterface ri;
    private RestProjectModel model;

    public RestParameterByJaxrsTypeStringBuilder(RestInterface restInterface, RestProjectModel model) {
        // Escaping is off because each entry is a ready key-value pair, not a string to quote.
        super(JaxRsParameterType.values(), false);
        this.ri = restInterface;
        this.model = model;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected String convertToString(JaxRsParameterType input, int tabs) {
        StringBuilder sb = new StringBuilder("\"");
        sb.append(input.toString());
        sb.append("\": ");
        SingleRestParameterStringBuilder ssb = new SingleRestParameterStringBuilder(ri.getParameters(input), model);
        // Going one level deeper and skipping the first-row indent places the nested set right
        // after the key.
        sb.append(ssb.getJsonSetString(tabs +1, false));
        return sb.toString();
    }


    /**
     * Curly brackets replace the base class square ones, so the entries form an object.
     */
    protected String getOpenBracket() {
        return "{";
    }

    protected String getClosingBracket() {
        return "}";
    }

    protected String getOpenCloseBracket() {
        return "{}";
    }
}
