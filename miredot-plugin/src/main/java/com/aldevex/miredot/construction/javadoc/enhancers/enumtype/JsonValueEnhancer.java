/*
 * Copies the return-value comment of an enum's value-creating method onto its value
 * representation. It does nothing when the enum has no representation.
 */
package com.aldevex.miredot.construction.javadoc.enhancers.enumtype;

import com.aldevex.miredot.construction.javadoc.documentation.ClassDocumentation;
import com.aldevex.miredot.construction.javadoc.documentation.HasFullComment;
import com.aldevex.miredot.construction.javadoc.documentation.MethodDocumentation;
import com.aldevex.miredot.construction.javadoc.documentation.MethodSignature;
import com.aldevex.miredot.model.objectmodel.EnumType;
import com.aldevex.miredot.model.objectmodel.EnumValueRepresentation;

import java.util.function.BiConsumer;

public class JsonValueEnhancer implements BiConsumer<EnumType, ClassDocumentation> {

   @Override
   public void accept(EnumType enumType, ClassDocumentation classDocumentation) {
      EnumValueRepresentation enumValueRepresentation = enumType.getEnumValueRepresentation();

      if (enumValueRepresentation != null) {
         // The method documentation is found by the value-creating method's signature. If that
         // method, its return documentation or its full comment is absent, the Optional chain ends
         // empty and the representation's comment is left as it was.
         classDocumentation.getMethodDocumentation(MethodSignature.from(enumValueRepresentation.getValueCreatingMethod()))
            .flatMap(MethodDocumentation::getReturnTypeDocumentation)
            .flatMap(HasFullComment::getFullComment)
            .ifPresent(enumValueRepresentation::setComment);
      }
   }
}
