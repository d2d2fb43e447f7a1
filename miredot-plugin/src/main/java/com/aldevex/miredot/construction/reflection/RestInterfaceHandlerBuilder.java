/*
 * Assembles a RestInterfaceHandler step by step. create() makes one fresh handler, each setter
 * passes its value to that handler and returns the builder so calls can be chained, and build()
 * returns that same handler instance.
 */
package com.aldevex.miredot.construction.reflection;

import com.aldevex.miredot.application.ApplicationLogger;
import com.aldevex.miredot.construction.reflection.frameworkprocessing.ProcessingStrategy;
import com.aldevex.miredot.preprocessing.PreprocessingResult;

public class RestInterfaceHandlerBuilder {
   /**
    * Created once in the constructor, and every setter writes into this one object. The builder
    * itself does not require the setters to run in any particular order before build().
    */
   private RestInterfaceHandler restInterfaceHandler;

   private RestInterfaceHandlerBuilder(){
      restInterfaceHandler = new RestInterfaceHandler();
   }

   public static RestInterfaceHandlerBuilder create() {
      return new RestInterfaceHandlerBuilder();
   }

   public RestInterfaceHandlerBuilder setProjectClassSet(ProjectClassSet projectClassSet){
      restInterfaceHandler.setProjectClassSet(projectClassSet);
      return this;
   }

   public RestInterfaceHandlerBuilder setLogger(ApplicationLogger logger) {
      restInterfaceHandler.setLogger(logger);
      return this;
   }

   public RestInterfaceHandlerBuilder setAnnotationProcessingStrategy(ProcessingStrategy strategy){
      restInterfaceHandler.setAnnotationProcessingStrategy(strategy);
      return this;
   }

   public RestInterfaceHandlerBuilder setPreprocessingResult(PreprocessingResult preprocessingResult) {
      restInterfaceHandler.setPreprocessingResult(preprocessingResult);
      return this;
   }

   public RestInterfaceHandler build() {
      return restInterfaceHandler;
   }
}
