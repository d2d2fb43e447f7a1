/*
 * A parameter that is left out of the documentation: it reports no JAX-RS parameters of any kind
 * and drops any comment given to it.
 */
package com.aldevex.miredot.model;

import com.aldevex.miredot.model.objectmodel.JavaType;

import java.util.ArrayList;
import java.util.List;

public class IgnoredRestParameter extends RestParameter {

   public IgnoredRestParameter(JavaType type) {
      super(type);
   }

   @Override
   public List<SingleRestParameter> getParametersOfJaxrsType(JaxRsParameterType type) {
      return new ArrayList<SingleRestParameter>();
   }

   @Override
   public void setComment(String comment) {
      // Do not put the comment here
   }
}
