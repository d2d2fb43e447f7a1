package com.aldevex.miredot.output.confluence;

import com.aldevex.miredot.maven.MavenParameterSet;
import com.aldevex.miredot.model.RestProjectModel;
import com.aldevex.miredot.output.OutputBuilder;

/**
 * Output builder for the Confluence format; constructOutput always returns false without reading
 * the model.
 */
public class ConfluenceOutputBuilder extends OutputBuilder
{
   public ConfluenceOutputBuilder(MavenParameterSet parameterSet)
   {
      super(parameterSet);
   }

   @Override
   public boolean constructOutput(RestProjectModel restProjectModel)
   {
      return false;
   }
}
