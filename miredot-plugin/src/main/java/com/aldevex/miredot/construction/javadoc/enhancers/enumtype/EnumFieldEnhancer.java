/*
 * Copies each enum constant's Javadoc comment onto the EnumType value with the same name.
 */
package com.aldevex.miredot.construction.javadoc.enhancers.enumtype;

import com.aldevex.miredot.construction.javadoc.documentation.ClassDocumentation;
import com.aldevex.miredot.model.objectmodel.EnumType;

import java.util.function.BiConsumer;

public class EnumFieldEnhancer implements BiConsumer<EnumType, ClassDocumentation> {

   @Override
   public void accept(EnumType enumType, ClassDocumentation classDocumentation) {
      classDocumentation.getEnumTypeDocumentation().forEach(doc -> {
         try {
            // The method reference evaluates enumType.getValue before ifPresent runs, so an
            // unknown name throws even when the constant has no comment.
            doc.getFullComment().ifPresent(enumType.getValue(doc.getName())::setComment);
         } catch (IllegalArgumentException e) {
            // Documentation whose name matches no enum value is skipped.
         }
      });
   }
}
