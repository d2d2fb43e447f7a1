/*
 * Marks a REST interface's HTTP operation as PATCH when a PATCH annotation is dispatched to this
 * handler. The overload that takes the annotation does all the work, and the overload without it
 * leaves the interface unchanged.
 */
package com.aldevex.miredot.construction.reflection.annotationprocessing.interfaceannotations.jaxrs;

import com.aldevex.miredot.construction.reflection.frameworkprocessing.ClassLevelAnnotationInfo;
import com.aldevex.miredot.construction.reflection.frameworkprocessing.interfaceannotations.InterfaceAnnotationHandler;
import com.aldevex.miredot.model.HttpMethod;
import com.aldevex.miredot.model.RestInterface;

import java.lang.annotation.Annotation;

public class PatchAnnotationHandler implements InterfaceAnnotationHandler
{
  @Override
  public void handle(ClassLevelAnnotationInfo classLevelAnnotationInfo, RestInterface restInterface, Annotation annotation)
  {
    // The annotation argument is never inspected, because being dispatched here is enough to set
    // the method.
    restInterface.setHttpOperation(HttpMethod.PATCH);
  }

  @Override
  public void handle(ClassLevelAnnotationInfo classLevelAnnotationInfo, RestInterface restInterface)
  {
    // No implementation needed, the handle(..) with the given annotation is sufficient
  }
}
