package com.aldevex.miredot.output.pdf;

import com.aldevex.miredot.maven.MavenParameterSet;
import com.aldevex.miredot.model.RestProjectModel;
import com.aldevex.miredot.output.OutputBuilder;

/**
 * Output builder for the PDF format; constructOutput always returns false, ignoring the model.
 */
public class PdfOutputBuilder extends OutputBuilder
{
   public PdfOutputBuilder(MavenParameterSet parameterSet)
   {
      super(parameterSet);
   }

   @Override
   public boolean constructOutput(RestProjectModel restProjectModel) {
      return false;
   }

}
