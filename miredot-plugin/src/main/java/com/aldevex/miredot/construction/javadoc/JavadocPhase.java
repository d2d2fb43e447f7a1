/*
 * Runs a doclet over the given sources, then works on the model held by MireDotPlugin: it cascades
 * the model's documentation, optionally analyses it, and hands it to one output builder per
 * configured format. Each step reads the same shared model through MireDotPlugin.getModel(), so
 * the steps run in this fixed order, with a timing mark recorded between them.
 */
package com.aldevex.miredot.construction.javadoc;

import com.aldevex.miredot.application.MireDotPlugin;
import com.aldevex.miredot.construction.javadoc.doclet.DocletRunner;
import com.aldevex.miredot.construction.javadoc.doclet.MiredotDoclet;
import com.aldevex.miredot.model.analytics.RestModelAnalyser;
import com.aldevex.miredot.output.OutputBuilder;
import com.aldevex.miredot.output.OutputFormat;
import com.aldevex.miredot.output.OutputFormatConfiguration;
import com.aldevex.miredot.output.docx.WordOutputBuilder;
import com.aldevex.miredot.output.html.HtmlOutputBuilder;
import com.aldevex.miredot.output.raml.RamlOutputBuilder;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Runs the javadoc phase and triggers the construction of the output.
 */
public class JavadocPhase {
   /**
    * Source entries handed unchanged to the DocletRunner; this class only stores them.
    */
   private final Set<String> sources;

   public JavadocPhase(Set<String> sources) {

      this.sources = sources;
   }

   /**
    * Returns the doclet run's result. The exception is when an output builder throws: then it
    * prints the stack trace and returns false at once, skipping the remaining builders and the
    * final timing mark.
    */
   public boolean execute() {
      DocletRunner docletRunner = new DocletRunner(MiredotDoclet.class, sources);
      boolean result = docletRunner.invoke(false);

      MireDotPlugin.getCounter().mark("Doclet run complete.");

      MireDotPlugin.getModel().cascadeDocs();

      MireDotPlugin.getCounter().mark("Docs Cascade complete.");


      MireDotPlugin.getLogger().info("Merged.");


      MireDotPlugin.getLogger().info("Performing issue analysis...");

      // When the parameters turn analysis off, it is skipped, but the surrounding log lines and
      // the "Analysis complete." mark are still written.
      if (MireDotPlugin.getParams().shouldDoAnalysis()) {
         RestModelAnalyser analyser = new RestModelAnalyser(MireDotPlugin.getModel());
         MireDotPlugin.failBuild(analyser.execute());
      }

      MireDotPlugin.getCounter().mark("Analysis complete.");

      MireDotPlugin.getLogger().info("Analysis done.");

      for (OutputBuilder ob : getOutputBuilders()) {
         try {
            ob.constructOutput(MireDotPlugin.getModel());
         } catch (Exception e) {
            e.printStackTrace();
            return false;
         }
      }

      MireDotPlugin.getCounter().mark("Output constructed.");

      return result;

   }

   /**
    * Builds one builder per entry of the formats map, in the map's iteration order: Docx gives a
    * Word builder, Html an HTML builder, and any other format a RAML builder. An empty map gives
    * no builders, and execute then just returns the doclet result.
    */
   private List<OutputBuilder> getOutputBuilders() {
      List<OutputBuilder> builders = new ArrayList<>();
      for (Map.Entry<OutputFormat, OutputFormatConfiguration> format : MireDotPlugin.getParams().getFormats().entrySet()) {
         if (format.getKey().equals(OutputFormat.Docx)) {
            builders.add(new WordOutputBuilder(MireDotPlugin.getParams(), format.getValue()));
         } else if (format.getKey().equals(OutputFormat.Html)) {
            builders.add(new HtmlOutputBuilder(MireDotPlugin.getParams(), format.getValue()));
         } else {
            builders.add(new RamlOutputBuilder(MireDotPlugin.getParams(), format.getValue()));
         }
      }
      return builders;
   }
}
