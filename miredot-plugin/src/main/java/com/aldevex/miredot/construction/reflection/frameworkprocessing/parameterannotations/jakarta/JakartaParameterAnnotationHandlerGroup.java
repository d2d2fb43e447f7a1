/*
 * Maps each supported parameter annotation class to its handler and dispatches annotations to them
 * through the inherited parameterAnnotationHandlers map, filled once in the constructor. One bean
 * handler instance serves both BeanParam and RESTEasy Form and holds a reference back to this
 * group, so annotations found inside bean classes come back through handle(). Two static lists
 * classify annotations for callers: one names the types that define a standalone REST parameter,
 * the other those that only adjust one.
 */
package com.aldevex.miredot.construction.reflection.frameworkprocessing.parameterannotations.jakarta;

import com.aldevex.miredot.application.MireDotPlugin;
import com.aldevex.miredot.construction.reflection.frameworkprocessing.parameterannotations.AbstractParameterAnnotationHandlerGroup;
import com.aldevex.miredot.construction.reflection.frameworkprocessing.parameterannotations.ParameterAnnotationHandler;
import com.aldevex.miredot.construction.reflection.frameworkprocessing.parameterannotations.jersey.FormDataAnnotationHandler;
import com.aldevex.miredot.model.RestParameter;
import com.aldevex.miredot.model.objectmodel.TypeConstructionInfoContainer;
import com.sun.jersey.multipart.FormDataParam;

import jakarta.ws.rs.BeanParam;
import jakarta.ws.rs.CookieParam;
import jakarta.ws.rs.DefaultValue;
import jakarta.ws.rs.FormParam;
import jakarta.ws.rs.HeaderParam;
import jakarta.ws.rs.MatrixParam;
import jakarta.ws.rs.PathParam;
import jakarta.ws.rs.QueryParam;
import jakarta.ws.rs.core.Context;

import java.lang.annotation.Annotation;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.jboss.resteasy.annotations.Form;

public class JakartaParameterAnnotationHandlerGroup extends AbstractParameterAnnotationHandlerGroup
{

   /***
    * "Other" parameter annotations that we know about, but do not define a standalone rest parameter.
    * They may still influence the rest parameter (e.g. to set its default value)
    */
   private static List<Class> otherKnownAnnotationsList = Arrays.asList(DefaultValue.class, FormDataParam.class,
         Context.class);

   /***
    * List of annotations that actually define a rest parameter.
    */
   private static List<Class> restParameterDefiningAnnotationsClassList = Arrays.asList(CookieParam.class,
         FormParam.class, HeaderParam.class, MatrixParam.class, BeanParam.class, Form.class, PathParam.class,
         QueryParam.class);

   /**
    * Every type in the defining list gets a handler here; Context from the other list has none, so
    * handle() treats a Context annotation like any unregistered one.
    */
   public JakartaParameterAnnotationHandlerGroup()
   {
      registerHandler(CookieParam.class, new CookieAnnotationHandler());
      registerHandler(FormParam.class, new FormAnnotationHandler());
      registerHandler(HeaderParam.class, new HeaderAnnotationHandler());
      registerHandler(MatrixParam.class, new MatrixAnnotationHandler());
      // Shared by BeanParam and Form, so both annotations use one pair of per-type caches.
      final JakartaBeanParameterAnnotationHandler beanAnnotationHandler = new JakartaBeanParameterAnnotationHandler(this);
      registerHandler(BeanParam.class, beanAnnotationHandler);
      registerHandler(Form.class, beanAnnotationHandler);
      registerHandler(PathParam.class, new PathAnnotationHandler());
      registerHandler(QueryParam.class, new QueryAnnotationHandler());
      registerHandler(DefaultValue.class, new DefaultValueAnnotationHandler());
      
      // FormDataParam comes from Jersey's multipart package and is served by the Jersey handler
      // alongside the Jakarta ones.
      registerHandler(FormDataParam.class, new FormDataAnnotationHandler());
   }

   @Override
   public boolean isCompositeParam(final Annotation annotation)
   {
      // Exact type comparison: only BeanParam and Form count as composite, which the bean handler
      // uses to refuse nesting.
      return annotation.annotationType().equals(BeanParam.class)
            || annotation.annotationType().equals(Form.class);
   }
   
   /***
    * {@inheritDoc}
    * Delegates to the handler registered for the annotation type; unknown annotations
    * that are not MireDot's own are logged and skipped.
    */
   @Override
   public void handle(final RestParameter parameter, Annotation annot, TypeConstructionInfoContainer container)
   {
      ParameterAnnotationHandler parameterAnnotationHandler = parameterAnnotationHandlers.get(annot.annotationType());
      if (parameterAnnotationHandler != null)
      {
         parameterAnnotationHandler.handle(parameter, annot, container);
      }
      else
      {
         // Relies on toString() beginning with '@' followed by the package-qualified type name.
         if (!annot.toString().startsWith("@com.aldevex.miredot"))
         {
            MireDotPlugin.getLogger().info("Unknown annotation on field of BeanParam class: skipped " + annot);
         }
      }
   }
   
   /***
    * {@inheritDoc}
    */
   @Override
   public void handleAll(final RestParameter parameter, List<Annotation> parameterAnnotationList, TypeConstructionInfoContainer container)
   {
      // Applies each annotation in list order to the same parameter, including unregistered ones,
      // which handle() logs or skips.
      for (Annotation annot : parameterAnnotationList)
      {
         handle(parameter, annot, container);
      }
   }
   
   /***
    * {@inheritDoc}
    */
   @Override
   public List<Class> getOtherKnownParameterAnnotationClassList()
   {
      // The wrapper stops callers from writing to the static list, which all instances share.
      return Collections.unmodifiableList(otherKnownAnnotationsList);
   }
   
   /***
    * {@inheritDoc}
    */
   @Override
   public List<Class> getRestParameterDefiningAnnotationClassList()
   {
      // Returned as a read-only view; the defining list is the one that marks a standalone REST
      // parameter.
      return Collections.unmodifiableList(restParameterDefiningAnnotationsClassList);
   }
}
