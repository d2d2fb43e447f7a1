/*
 * Turns a parameter's annotations and Java type into a RestParameter model. It first asks the
 * injected ProcessingStrategy whether the parameter should be ignored. If not, it asks the
 * strategy's parameter annotation handler group whether any annotation marks the parameter as
 * composite.
 */
package com.aldevex.miredot.construction.reflection;

import com.aldevex.miredot.construction.reflection.frameworkprocessing.ProcessingStrategy;
import com.aldevex.miredot.model.CompositeRestParameter;
import com.aldevex.miredot.model.IgnoredRestParameter;
import com.aldevex.miredot.model.RestParameter;
import com.aldevex.miredot.model.SingleRestParameter;
import com.aldevex.miredot.model.objectmodel.JavaType;

import java.lang.annotation.Annotation;
import java.util.List;

public class RestParameterFactory {
   private final ProcessingStrategy annotationProcessingStrategy;

   public RestParameterFactory(ProcessingStrategy annotationProcessingStrategy) {
      this.annotationProcessingStrategy = annotationProcessingStrategy;
   }

   public RestParameter create(List<Annotation> annotations, JavaType javaType) {
      // Ignoring takes priority: once the strategy ignores the parameter, the composite check
      // never runs, and the ignored parameter carries no type.
      if(annotationProcessingStrategy.shouldIgnoreAnnotation(annotations, javaType)){
         return new IgnoredRestParameter(null);
      } else if(containsCompositeParam(annotations)){
         return new CompositeRestParameter(javaType);
      } else {
         return new SingleRestParameter(javaType);
      }
   }

   /**
    * Returns true at the first composite annotation found. An empty list gives false, so the
    * result is a SingleRestParameter.
    */
   public boolean containsCompositeParam(List<Annotation> annotations){
      for (Annotation annotation : annotations) {
         if(annotationProcessingStrategy.getParameterAnnotationHandlerGroup().isCompositeParam(annotation)){
            return true;
         }
      }
      return false;
   }
}
