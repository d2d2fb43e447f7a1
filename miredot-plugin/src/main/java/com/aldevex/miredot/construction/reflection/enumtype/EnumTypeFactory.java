/*
 * Builds an EnumType model from a reflected enum class. It records the constant names in
 * declaration order, then lets the annotation processor scan the enum's declared methods, which
 * may attach a JSON value representation.
 */
package com.aldevex.miredot.construction.reflection.enumtype;

import com.aldevex.miredot.construction.reflection.enumtype.annotationprocessing.EnumTypeAnnotationProcessor;
import com.aldevex.miredot.model.objectmodel.EnumType;
import com.aldevex.miredot.model.objectmodel.TypeConstructionInfoContainer;

public class EnumTypeFactory {

   EnumTypeAnnotationProcessor enumTypeAnnotationProcessor = new EnumTypeAnnotationProcessor();

   private EnumTypeFactory(){}
   
   public EnumType constructEnumType(TypeConstructionInfoContainer typeConstructionInfoContainer) {
      EnumType enumType = new EnumType(typeConstructionInfoContainer.getInputType().getName());

      for (Object value : typeConstructionInfoContainer.getInputType().getEnumConstants()) {
         // Uses name() and not toString(), so an overridden toString never changes the recorded
         // values. For a non-enum class, getEnumConstants returns null and the loop fails.
         enumType.addValue(((Enum) value).name());
      }
      
      enumTypeAnnotationProcessor.processAllMethodAnnotations(typeConstructionInfoContainer, enumType);
      
      return enumType;
   }
   
   public static EnumTypeFactory create(){
      return new EnumTypeFactory();
   }
}
