package com.aldevex.miredot.javadoc;

import com.aldevex.miredot.application.MireDotPlugin;
import com.aldevex.miredot.construction.javadoc.RestModelEnhancer;
import com.aldevex.miredot.model.analytics.RestModelAnalyser;
import com.aldevex.miredot.output.OutputBuilder;
import com.aldevex.miredot.output.OutputFormat;
import com.aldevex.miredot.output.OutputFormatConfiguration;
import com.aldevex.miredot.output.docx.WordOutputBuilder;
import com.aldevex.miredot.output.html.HtmlOutputBuilder;
import com.aldevex.miredot.output.raml.RamlOutputBuilder;
import com.sun.javadoc.LanguageVersion;
import com.sun.javadoc.RootDoc;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Main class for running the doclet. The Javadoc library will
 * use this specific class as main class for reading the javadoc. A very thin
 * layer.
 */
public class Doclet {

    /**
     * Method called to inject the RootDoc in the application.
     * 
     * @param root The rootdoc.
     * @throws Exception In case the program fails.
     * @return true
     */
    public static boolean start(final RootDoc root) throws Exception {
        MireDotPlugin.restoreStreams();

    	MireDotPlugin.getLogger().info("Read.");

        RestModelEnhancer enhancer = new RestModelEnhancer(MireDotPlugin.getModel(), root);

        MireDotPlugin.getLogger().info("Merging reflective and javadoc models...");
        // The javadoc is merged before cascadeDocs, so cascading sees the javadoc text.
        enhancer.execute();
        MireDotPlugin.getModel().cascadeDocs();
        
        MireDotPlugin.getLogger().info("Merged.");

        MireDotPlugin.getLogger().info("Performing issue analysis...");
        // The analysis runs on the merged model, and its result goes to failBuild before any
        // output is built.
        RestModelAnalyser analyser = new RestModelAnalyser(MireDotPlugin.getModel());
        MireDotPlugin.getCounter().mark("Analysis complete.");

        MireDotPlugin.failBuild(analyser.execute());
        MireDotPlugin.getLogger().info("Analysis done.");

        for (OutputBuilder ob : getOutputBuilders()) {
            ob.constructOutput(MireDotPlugin.getModel());
        }

        MireDotPlugin.getCounter().mark("Output constructed.");

        // Always true; failures surface as exceptions.
        return true;
    }

    /**
     * Specifies the Java language version supported by this doclet.
     *
     * @return language version
     */
    public static LanguageVersion languageVersion() {
        // Declaring 1.5 makes javadoc report generic type information. Otherwise 1.1 is assumed
        // and type parameters are not exposed.
        return LanguageVersion.JAVA_1_5;
    }

    /**
     * Initializes all of the output builders.
     *
     * @return the list of output builders.
     */
    public static List<OutputBuilder> getOutputBuilders() {
        List<OutputBuilder> builders = new ArrayList<OutputBuilder>();

        // There is one builder per configured format, in the map's iteration order. An empty map
        // gives no builders, so no output is written.
        for (Map.Entry<OutputFormat, OutputFormatConfiguration> format : MireDotPlugin.getParams().getFormats().entrySet()) {
            // Every format other than Docx or Html gets a RAML builder.
            if (format.getKey().equals(OutputFormat.Docx))
                builders.add(new WordOutputBuilder(MireDotPlugin.getParams(), format.getValue()));
            else if (format.getKey().equals(OutputFormat.Html)) 
                builders.add(new HtmlOutputBuilder(MireDotPlugin.getParams(), format.getValue()));
            else
                builders.add(new RamlOutputBuilder(MireDotPlugin.getParams(), format.getValue()));
        }

        return builders;
    }
}
