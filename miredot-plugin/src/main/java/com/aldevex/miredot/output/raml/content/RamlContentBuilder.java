/*
 * Abstract base for RAML builders. It keeps the plugin and output-format configuration given to
 * its constructor and exposes them through getters, which subclasses use for settings such as
 * title, base URL and schema version. It fixes two operations: generateContent renders a project
 * model as text, and getRaml returns the built model with a type chosen by the caller.
 */
package com.aldevex.miredot.output.raml.content;

import com.aldevex.miredot.application.MireDotPluginConfiguration;
import com.aldevex.miredot.model.restprojectmodel.RestProjectModel;
import com.aldevex.miredot.output.OutputFormatConfiguration;

public abstract class RamlContentBuilder {

    ///////////////////////////////////////////////////////////////////////////
    // INSTANCE VARIABLES
    ///////////////////////////////////////////////////////////////////////////
    private MireDotPluginConfiguration parameters;
    private OutputFormatConfiguration formatConfiguration;

    ///////////////////////////////////////////////////////////////////////////
    // CONSTRUCTOR
    ///////////////////////////////////////////////////////////////////////////
    public RamlContentBuilder(MireDotPluginConfiguration parameters,
                              OutputFormatConfiguration formatConfiguration) {
        this.parameters = parameters;
        this.formatConfiguration = formatConfiguration;
    }

    public abstract String generateContent(RestProjectModel projectModel);

    public abstract <T> T getRaml();

    ///////////////////////////////////////////////////////////////////////////
    // GETTERS
    ///////////////////////////////////////////////////////////////////////////

    public MireDotPluginConfiguration getParameters() {
        return parameters;
    }

    public OutputFormatConfiguration getFormatConfiguration() {
        return formatConfiguration;
    }
}
