/*
 * Sets the zipped flag on a REST interface. The three-argument handle sets it unconditionally and
 * ignores both the annotation's contents and the class-level info. The two-argument handle leaves
 * the interface unchanged.
 */
package com.aldevex.miredot.construction.reflection.frameworkprocessing.interfaceannotations.resteasy;

import com.aldevex.miredot.construction.reflection.frameworkprocessing.ClassLevelAnnotationInfo;
import com.aldevex.miredot.construction.reflection.frameworkprocessing.interfaceannotations.InterfaceAnnotationHandler;
import com.aldevex.miredot.model.RestInterface;

import java.lang.annotation.Annotation;

/**
 * Interface annotation handler for @Zipped
 */
public class ZippedAnnotationHandler implements InterfaceAnnotationHandler {
   @Override
   public void handle(ClassLevelAnnotationInfo classLevelAnnotationInfo, RestInterface restInterface, Annotation annotation) {
      restInterface.setZipped(true);
   }

   @Override
   public void handle(ClassLevelAnnotationInfo classLevelAnnotationInfo, RestInterface restInterface) {
      // Nothing.
   }
}
