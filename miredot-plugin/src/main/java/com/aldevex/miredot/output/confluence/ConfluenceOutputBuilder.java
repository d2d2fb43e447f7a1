/*
 * Builds output for the Confluence format on top of OutputBuilder; constructOutput ignores the
 * given project model and reports false.
 */
package com.aldevex.miredot.output.confluence;

import com.aldevex.miredot.application.MireDotPluginConfiguration;
import com.aldevex.miredot.model.restprojectmodel.RestProjectModel;
import com.aldevex.miredot.output.OutputBuilder;
import com.aldevex.miredot.output.OutputFormatConfiguration;

public class ConfluenceOutputBuilder extends OutputBuilder
{
   public ConfluenceOutputBuilder(MireDotPluginConfiguration parameterSet, OutputFormatConfiguration formatConfiguration)
   {
      // Both configurations go to OutputBuilder unchanged; this class keeps no state of its own.
      super(parameterSet, formatConfiguration);
   }

   @Override
   public boolean constructOutput(RestProjectModel restProjectModel)
   {
      return false;
   }
}
