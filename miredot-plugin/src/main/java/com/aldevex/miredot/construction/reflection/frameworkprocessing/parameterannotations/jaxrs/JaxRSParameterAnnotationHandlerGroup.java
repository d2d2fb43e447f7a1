/*
 * Dispatches each annotation on a REST parameter to the handler registered in the constructor for
 * its exact annotation type. handleAll applies them in list order, so later annotations overwrite
 * name and type set by earlier ones. Two static lists report which annotations define a parameter
 * and which are only known.
 */
package com.aldevex.miredot.construction.reflection.frameworkprocessing.parameterannotations.jaxrs;

import com.aldevex.miredot.application.MireDotPlugin;
import com.aldevex.miredot.construction.reflection.frameworkprocessing.parameterannotations.AbstractParameterAnnotationHandlerGroup;
import com.aldevex.miredot.construction.reflection.frameworkprocessing.parameterannotations.BeanParameterAnnotationHandler;
import com.aldevex.miredot.construction.reflection.frameworkprocessing.parameterannotations.ParameterAnnotationHandler;
import com.aldevex.miredot.construction.reflection.frameworkprocessing.parameterannotations.jersey.FormDataAnnotationHandler;
import com.aldevex.miredot.model.RestParameter;
import com.aldevex.miredot.model.objectmodel.TypeConstructionInfoContainer;
import com.sun.jersey.multipart.FormDataParam;

import java.lang.annotation.Annotation;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import javax.ws.rs.BeanParam;
import javax.ws.rs.CookieParam;
import javax.ws.rs.DefaultValue;
import javax.ws.rs.FormParam;
import javax.ws.rs.HeaderParam;
import javax.ws.rs.MatrixParam;
import javax.ws.rs.PathParam;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.Context;

import org.jboss.resteasy.annotations.Form;

/**
 * Special AnnotationHandlerGroup used for RestParameters from JaxRS applications.
 */
public class JaxRSParameterAnnotationHandlerGroup extends AbstractParameterAnnotationHandlerGroup {

  /**
   * Reported as known but not defining; DefaultValue and FormDataParam have handlers, Context has
   * none and so is logged at info level by handle.
   */
  private static List<Class> otherKnownAnnotationsList = Arrays.asList(
          DefaultValue.class,
          FormDataParam.class,
          Context.class);

  /**
   * All eight have handlers registered below; BeanParam and Form share one bean handler.
   */
  private static List<Class> restParameterDefiningAnnotationsClassList = Arrays.asList(
          CookieParam.class,
          FormParam.class,
          HeaderParam.class,
          MatrixParam.class,
          BeanParam.class,
          Form.class,
          PathParam.class,
          QueryParam.class);

  public JaxRSParameterAnnotationHandlerGroup() {
    super();

    registerHandler(CookieParam.class, new CookieAnnotationHandler());
    registerHandler(FormParam.class, new FormAnnotationHandler());
    registerHandler(HeaderParam.class, new HeaderAnnotationHandler());
    registerHandler(MatrixParam.class, new MatrixAnnotationHandler());
    // One bean handler, built with a reference to this group, serves both BeanParam and Form.
    BeanParameterAnnotationHandler beanAnnotationHandler = new BeanParameterAnnotationHandler(this);
    registerHandler(BeanParam.class, beanAnnotationHandler);
    // This next one is from Resteasy, however it works together seamlessly with JaxRs' @BeanParam
    registerHandler(Form.class, beanAnnotationHandler);
    registerHandler(PathParam.class, new PathAnnotationHandler());
    registerHandler(QueryParam.class, new QueryAnnotationHandler());

    registerHandler(DefaultValue.class, new DefaultValueAnnotationHandler());
    registerHandler(FormDataParam.class, new FormDataAnnotationHandler());
  }

  @Override
  public boolean isCompositeParam(Annotation annotation) {
    return annotation.annotationType().equals(BeanParam.class) || annotation.annotationType().equals(Form.class);
  }

  @Override
  public void handle(RestParameter parameter, Annotation annot, TypeConstructionInfoContainer container) {
    ParameterAnnotationHandler parameterAnnotationHandler = parameterAnnotationHandlers.get(annot.annotationType());
    if (parameterAnnotationHandler != null) {
      parameterAnnotationHandler.handle(parameter, annot, container);
    } else if (!annot.toString().startsWith("@com.aldevex.miredot")) {
      MireDotPlugin.getLogger().info("Unknown annotation on field of BeanParam class: skipped " + annot);
    }
  }

  @Override
  public void handleAll(RestParameter parameter, List<Annotation> parameterAnnotationList, TypeConstructionInfoContainer container) {
    for (Annotation annot : parameterAnnotationList) {
      handle(parameter, annot, container);
    }
  }

  /**
   * Read-only views, so callers cannot replace elements of the shared static lists.
   */
  @Override
  public List<Class> getOtherKnownParameterAnnotationClassList() {
    return Collections.unmodifiableList(otherKnownAnnotationsList);
  }

  @Override
  public List<Class> getRestParameterDefiningAnnotationClassList() {
    return Collections.unmodifiableList(restParameterDefiningAnnotationsClassList);
  }
}
