/*
 * A request parameter built from a user type: its fields and bean constructor arguments are each
 * held as child parameters. It answers queries by flattening those children and copies Javadoc
 * from the type's fields and constructor into them. Both setters must have been called before any
 * other method, because the collections start null and are iterated without checks.
 */
package com.aldevex.miredot.model;

import com.aldevex.miredot.application.MireDotPlugin;
import com.aldevex.miredot.model.objectmodel.Field;
import com.aldevex.miredot.model.objectmodel.JavaType;
import com.aldevex.miredot.model.objectmodel.UserType;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class CompositeRestParameter extends RestParameter {

   /**
    * Child parameters keyed by field name; cascadeDocs looks fields up here by exact name.
    */
   private Map<String, SingleRestParameter> fieldParameters;

   /**
    * Constructor argument parameters in declaration order; cascadeDocs pairs them with constructor
    * comments by index.
    */
   private List<RestParameter> constructorArgParameters;

   public CompositeRestParameter(JavaType type) {
      super(type);
   }

   /**
    * Returns field parameters first, in the map's iteration order, then the constructor arguments.
    * Only direct SingleRestParameter children are included, so composite or ignored constructor
    * arguments are skipped rather than expanded.
    */
   public List<SingleRestParameter> getAllParameters() {
      List<SingleRestParameter> result = new ArrayList<SingleRestParameter>(fieldParameters.values());

      for (RestParameter parameter : constructorArgParameters) {
         if (parameter instanceof SingleRestParameter) {
            result.add((SingleRestParameter) parameter);
         }
      }

      return result;
   }

   public void setFieldParameters(Map<String, SingleRestParameter> fieldParameters) {
      this.fieldParameters = fieldParameters;
   }

   public void setConstructorArgParameters(List<RestParameter> constructorArgParameters) {
      this.constructorArgParameters = constructorArgParameters;
   }

   @Override
   public List<SingleRestParameter> getParametersOfJaxrsType(JaxRsParameterType type) {
      List<SingleRestParameter> result = new ArrayList<SingleRestParameter>();

      for (SingleRestParameter param : fieldParameters.values()) {
         result.addAll(param.getParametersOfJaxrsType(type));
      }

      for (RestParameter param : constructorArgParameters) {
         result.addAll(param.getParametersOfJaxrsType(type));
      }

      return result;
   }

   @Override
   public void cascadeDocs() {

      // Whenever we have found a composite rest parameter, we will try to cascade documentation from the fields of the UserType.
      if (!(getType() instanceof UserType)) {
         MireDotPlugin.getLogger().debug("Can not cascade documentation from fields since type of this composite parameter is not a usertype: " + getType().getName());
      } else {
         // Fields of the type's JSON output view that have no parameter of the same name are
         // logged and skipped.
         for (Field f : ((UserType) getType()).getJsonOutTypeRepresentation().getFields()) {
            String fieldName = f.getName();
            SingleRestParameter namedParameter = fieldParameters.get(fieldName);
            if (namedParameter == null) {
               MireDotPlugin.getLogger().debug("Field " + fieldName + " in composite parameter referred class does not correspond with restparameter. Skipped.");
            } else {
               namedParameter.setComment(f.getComment());
            }
         }

         // Comments are paired by position, so a count mismatch skips all of them; for example,
         // two arguments and three comments means no constructor comment is copied.
         if (constructorArgParameters.size() != ((UserType) getType()).getBeanConstructorComments().size()) {
            MireDotPlugin.getLogger().debug(
                  String.format(
                        "MireDot encountered a UserType [%s] for which the amount of comments on the bean constructor did not match the amount of constructor argument parameters.",
                        ((UserType) getType()).getName()
                  )
            );
            return;
         }

         // An IgnoredRestParameter at index i drops its comment, which keeps the other indices
         // aligned.
         for (int i = 0; i < constructorArgParameters.size(); i++) {
            String comment = ((UserType) getType()).getBeanConstructorComments().get(i);
            constructorArgParameters.get(i).setComment(comment);
         }
      }
   }
}
