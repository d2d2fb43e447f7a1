/*
 * Chooses and wires a RestInterfaceHandler for one REST framework. create() looks at the
 * SupportedRestFramework value and calls one of three helpers. Each helper passes the same project
 * classes, logger and preprocessing result into RestInterfaceHandlerBuilder. The helpers differ
 * only in the annotation processing strategy they plug in: the Jakarta and JAX-RS strategies are
 * built from the logger and the preprocessing result, and the Spring strategy is built from the
 * logger alone.
 */
package com.aldevex.miredot.construction.reflection;

import com.aldevex.miredot.application.ApplicationLogger;
import com.aldevex.miredot.application.SupportedRestFramework;
import com.aldevex.miredot.construction.reflection.frameworkprocessing.JakartaProcessingStrategyFactory;
import com.aldevex.miredot.construction.reflection.frameworkprocessing.JaxRSProcessingStrategyFactory;
import com.aldevex.miredot.construction.reflection.frameworkprocessing.SpringStrategyFactory;
import com.aldevex.miredot.preprocessing.PreprocessingResult;

public class RestInterfaceHandlerFactory {
   public static RestInterfaceHandler create(SupportedRestFramework restFramework, ProjectClassSet projectClassSet, ApplicationLogger logger, PreprocessingResult preprocessingResult) {

      // The checks run in the order JAKARTA, JAX_RS, SPRING_MVC. Any other value ends in an
      // IllegalArgumentException with no message. A null restFramework fails on the equals call
      // itself with a NullPointerException.
      if(restFramework.equals(SupportedRestFramework.JAKARTA)){
         return createJakartaRestInterfaceHandler(projectClassSet, logger, preprocessingResult);
      } else if(restFramework.equals(SupportedRestFramework.JAX_RS)){
         return createJaxRSRestInterfaceHandler(projectClassSet, logger, preprocessingResult);
      } else if(restFramework.equals(SupportedRestFramework.SPRING_MVC)){
         return createSpringRestInterfaceHandler(projectClassSet, logger, preprocessingResult);
      } else {
         throw new IllegalArgumentException();
      }
   }

   public static RestInterfaceHandler createJaxRSRestInterfaceHandler(ProjectClassSet projectClassSet, ApplicationLogger logger, PreprocessingResult preprocessingResult) {
      return RestInterfaceHandlerBuilder.create()
            .setProjectClassSet(projectClassSet)
            .setLogger(logger)
            .setPreprocessingResult(preprocessingResult)
            .setAnnotationProcessingStrategy(JaxRSProcessingStrategyFactory.create(logger, preprocessingResult))
            .build();
   }

   public static RestInterfaceHandler createJakartaRestInterfaceHandler(ProjectClassSet projectClassSet, ApplicationLogger logger, PreprocessingResult preprocessingResult) {
      return RestInterfaceHandlerBuilder.create()
            .setProjectClassSet(projectClassSet)
            .setLogger(logger)
            .setPreprocessingResult(preprocessingResult)
            .setAnnotationProcessingStrategy(JakartaProcessingStrategyFactory.create(logger, preprocessingResult))
            .build();
   }

   public static RestInterfaceHandler createSpringRestInterfaceHandler(ProjectClassSet projectClassSet, ApplicationLogger logger, PreprocessingResult preprocessingResult) {
      return RestInterfaceHandlerBuilder.create()
            .setProjectClassSet(projectClassSet)
            .setLogger(logger)
            .setPreprocessingResult(preprocessingResult)
            .setAnnotationProcessingStrategy(SpringStrategyFactory.create(logger))
            .build();
   }
}
