/*
 * Builds PDF output on top of OutputBuilder, passing its plugin and format configuration up to the
 * base class and answering false from constructOutput.
 */
package com.aldevex.miredot.output.pdf;

import com.aldevex.miredot.application.MireDotPluginConfiguration;
import com.aldevex.miredot.model.restprojectmodel.RestProjectModel;
import com.aldevex.miredot.output.OutputBuilder;
import com.aldevex.miredot.output.OutputFormatConfiguration;

/**
 * Output builder for the PDF format; constructOutput always returns false, ignoring the model.
 */
public class PdfOutputBuilder extends OutputBuilder
{
   public PdfOutputBuilder(MireDotPluginConfiguration parameterSet, OutputFormatConfiguration formatConfiguration)
   {
      // Both configurations go unchanged to the OutputBuilder constructor; this class keeps no
      // state of its own.
      super(parameterSet, formatConfiguration);
   }

   @Override
   public boolean constructOutput(RestProjectModel restProjectModel) {
      return false;
   }

}
