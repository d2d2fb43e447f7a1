/*
 * Routes annotations on an enum's methods to handlers chosen by annotation type.
 * processAllMethodAnnotations walks the methods the enum class declares itself. For each
 * annotation, processMethodAnnotations looks up its exact type in the map and runs the matching
 * processor, and it skips annotations with no entry.
 */
package com.aldevex.miredot.construction.reflection.enumtype.annotationprocessing;

import com.fasterxml.jackson.annotation.JsonValue;
import com.aldevex.miredot.construction.reflection.AnnotationHelper;
import com.aldevex.miredot.model.objectmodel.EnumType;
import com.aldevex.miredot.model.objectmodel.TypeConstructionInfoContainer;

import java.lang.annotation.Annotation;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

public class EnumTypeAnnotationProcessor {
   private Map<Class, EnumTypeMethodAnnotationProcessor> methodProcessorAnnotationMap;
   
   public EnumTypeAnnotationProcessor(){
      methodProcessorAnnotationMap = new HashMap<Class, EnumTypeMethodAnnotationProcessor>();
      
      // The Jackson 2 (com.fasterxml) and Jackson 1 (org.codehaus) @JsonValue both map to the same
      // processor type, so either one produces the same enum representation.
      methodProcessorAnnotationMap.put(JsonValue.class,  new JsonValueEnumTypeAnnotationProcessor());
      methodProcessorAnnotationMap.put(org.codehaus.jackson.annotate.JsonValue.class,  new JsonValueEnumTypeAnnotationProcessor());
   }

   public void processAllMethodAnnotations(TypeConstructionInfoContainer typeConstructionInfoContainer, EnumType type) {
       // getDeclaredMethods leaves out inherited methods, including those from java.lang.Enum, so
       // only methods written in the enum itself are checked.
       for (Method method : typeConstructionInfoContainer.getInputType().getDeclaredMethods()) {
          processMethodAnnotations(method, type, typeConstructionInfoContainer);
       }
   }

   public void processMethodAnnotations(Method method, EnumType enumType, TypeConstructionInfoContainer typeConstructionInfoContainer) {
      for (Annotation annotation : AnnotationHelper.getAllMethodAnnotations(method)) {
         EnumTypeMethodAnnotationProcessor enumTypeMethodAnnotationProcessor = methodProcessorAnnotationMap.get(annotation.annotationType());
         
         if (enumTypeMethodAnnotationProcessor != null) {
            enumTypeMethodAnnotationProcessor.processAnnotation(annotation, method, enumType, typeConstructionInfoContainer);
         }
      }
   }
}
