/*
 * Produces the RAML output file. The constructor builds one content builder per supported RAML
 * version ("0.8" and "1.0") from the same configuration. constructOutput picks one of them by the
 * configured version, asks it for the document text and writes that text to MireDot.raml through
 * the inherited writeToFile. A missing, empty or unrecognised version falls back to the 0.8
 * builder, so a document is still written.
 */
package com.aldevex.miredot.output.raml;

import com.aldevex.miredot.application.MireDotPlugin;
import com.aldevex.miredot.application.MireDotPluginConfiguration;
import com.aldevex.miredot.model.restprojectmodel.RestProjectModel;
import com.aldevex.miredot.output.OutputBuilder;
import com.aldevex.miredot.output.OutputFormatConfiguration;
import com.aldevex.miredot.output.raml.content.Raml08ContentBuilder;
import com.aldevex.miredot.output.raml.content.Raml10ContentBuilder;
import com.aldevex.miredot.output.raml.content.RamlContentBuilder;

import java.io.File;
import java.util.Map;

public class RamlOutputBuilder extends OutputBuilder {
    private static final String FILENAME = "MireDot.raml";
    private Map<String, RamlContentBuilder> contentBuilders;

    public RamlOutputBuilder(MireDotPluginConfiguration parameters, OutputFormatConfiguration formatConfiguration) {
        super(parameters, formatConfiguration);
        // Map.of gives an unmodifiable map, so the selectable versions are fixed here; both
        // builders are created up front even though each constructOutput call uses only one.
        contentBuilders = Map.of(
                "0.8", new Raml08ContentBuilder(getParameters(), getFormatConfiguration()),
                "1.0", new Raml10ContentBuilder(getParameters(), getFormatConfiguration()));
    }

    @Override
    public boolean constructOutput(RestProjectModel model) throws Exception {
        String version = getFormatConfiguration().getVersion();

        MireDotPlugin.getLogger().info("Constructing RAML documentation");
        // writeToFile receives only the bare file name; the logged full path below joins the
        // output location and the name with the platform separator.
        writeToFile(FILENAME, getContentBuilder(version).generateContent(model));
        MireDotPlugin.getLogger().info("Your RAML documentation was generated here: " +
                (getFormatConfiguration().getOutputLocation() + File.separator + FILENAME));

        return true;
    }

    /**
     * Matches the version string exactly, so "1.0" selects the 1.0 builder while "1" takes the
     * unknown-version branch and gets 0.8; the first and last branches both fall through to the
     * shared 0.8 return.
     */
    RamlContentBuilder getContentBuilder(String version) {
        if (version == null || version.isEmpty()) {
            MireDotPlugin.getLogger().info("No version configured: defaulting to <0.8>.");
        } else if (contentBuilders.containsKey(version)) {
            MireDotPlugin.getLogger().info(String.format("Selected version <%s>", version));
            return contentBuilders.get(version);
        } else {
            MireDotPlugin.getLogger().info(String.format("Unknown version <%s>: defaulting to <0.8>.", version));
        }

        return contentBuilders.get("0.8");
    }
}
