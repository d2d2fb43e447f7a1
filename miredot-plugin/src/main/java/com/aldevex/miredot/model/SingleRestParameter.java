package com.aldevex.miredot.model;

import com.aldevex.miredot.model.objectmodel.JavaType;

import java.util.ArrayList;
import java.util.List;

/**
 * This class represents a REST parameter like @FormParam, @PathParam or @QueryParam as well as basic types that can be
 * used to represent these properties.
 */
public class SingleRestParameter extends RestParameter {

   /**
    * Constructs a new SingleRestParameter.
    * @param type The type of the parameter.
    */
   public SingleRestParameter(JavaType type) {
      super(type);
   }

   /**
    * {@inheritDoc}
    */
   @Override
   public List<SingleRestParameter> getParametersOfJaxrsType(JaxRsParameterType type) {
      // A single parameter is a leaf. The result holds only itself when the type matches,
      // otherwise it is empty; it is never null.
      List<SingleRestParameter> result = new ArrayList<SingleRestParameter>();
      if (getParameterType() == type) {
         result.add(this);
      }
      return result;
   }

}
