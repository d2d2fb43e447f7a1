/*
 * Attaches enum class documentation to the enum types of the REST project model. Each enum
 * documentation is paired with the model's EnumType found by its binary name. The field enhancer
 * and then the JSON value enhancer run on every pair.
 */
package com.aldevex.miredot.construction.javadoc.enhancers.enumtype;

import com.aldevex.miredot.construction.javadoc.documentation.ClassDocumentation;
import com.aldevex.miredot.construction.javadoc.enhancers.RelevantClassDocumentation;
import com.aldevex.miredot.model.objectmodel.EnumType;
import com.aldevex.miredot.model.restprojectmodel.RestProjectModel;

import java.util.Map;
import java.util.function.Function;
import java.util.stream.Collectors;

public class EnumTypeEnhancer {

   public void enhanceRestModel(RelevantClassDocumentation relevantClassDocumentation, RestProjectModel restProjectModel) {
      // Documentation whose binary name has no enum in the model is dropped. A second match for
      // the same EnumType would make toMap throw.
      Map<EnumType, ClassDocumentation> enumTypeDocumentationMapping = relevantClassDocumentation.getEnumTypeDocumentations().values().stream()
         .filter(element -> restProjectModel.getEnum(element.getBinaryName()) != null)
         .collect(Collectors.toMap(element -> restProjectModel.getEnum(element.getBinaryName()), Function.identity()));

      // A fresh enhancer chain is built for each pair, and andThen makes EnumFieldEnhancer run
      // before JsonValueEnhancer on the same enum.
      enumTypeDocumentationMapping.forEach((enumType, classDocumentation) ->
         new EnumFieldEnhancer().andThen(new JsonValueEnhancer()).accept(enumType, classDocumentation));
   }
}
