/*
 * Expands a BeanParam or RESTEasy Form parameter into the REST parameters declared inside its
 * class. handle() accepts only a CompositeRestParameter whose type is a UserType, and on the first
 * encounter of that type scans annotated fields up the superclass chain and picks a public
 * constructor whose arguments are all annotated. Each field or argument becomes a
 * SingleRestParameter by routing its annotations back through the shared handler group. Results
 * are cached per JavaType in two maps that are written together, so later parameters of the same
 * type reuse them; nested composite annotations are skipped with a warning.
 */
package com.aldevex.miredot.construction.reflection.frameworkprocessing.parameterannotations.jakarta;

import com.aldevex.miredot.application.MireDotPlugin;
import com.aldevex.miredot.construction.javadoc.documentation.MethodSignature;
import com.aldevex.miredot.construction.reflection.RestInterfaceHandler;
import com.aldevex.miredot.construction.reflection.frameworkprocessing.parameterannotations.ParameterAnnotationHandler;
import com.aldevex.miredot.model.CompositeRestParameter;
import com.aldevex.miredot.model.IgnoredRestParameter;
import com.aldevex.miredot.model.RestParameter;
import com.aldevex.miredot.model.SingleRestParameter;
import com.aldevex.miredot.model.objectmodel.JavaType;
import com.aldevex.miredot.model.objectmodel.JavaTypeFactory;
import com.aldevex.miredot.model.objectmodel.TypeConstructionInfoContainer;
import com.aldevex.miredot.model.objectmodel.UserType;

import jakarta.ws.rs.core.Context;

import java.lang.annotation.Annotation;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/***
 * Handles the JAX-RS @BeanParam annotation, passing off other annotations to the same toplevel handler
 */
public class JakartaBeanParameterAnnotationHandler implements ParameterAnnotationHandler
{
   
   /**
    * The group that created this handler, used both to classify annotations and to dispatch field
    * and argument annotations, so the group and this handler call into each other.
    */
   private final JakartaParameterAnnotationHandlerGroup jakartaParameterAnnotationHandlerGroup;
   
   /***
    * Contains a map for UserTypes of their BeanParam fields: this way we only need to process
    * each bean parameter type once
    */
   private Map<JavaType, Map<String, SingleRestParameter>> knownFieldBeanParams = new HashMap<>();
   
   /***
    * Per type, a list of RestParameters contained in the Constructor portion of the bean parameter.
    * The list will contain an IgnoredRestParameter for each argument that was NOT annotated
    * with any of the JAX-RS annotations.
    */
   private Map<JavaType, List<RestParameter>> knownConstructorArgBeanParameters = new HashMap<>();
   
   /**
    * Takes the group instead of building one, so bean members are handled by the very group that
    * dispatched the BeanParam here.
    */
   public JakartaBeanParameterAnnotationHandler(JakartaParameterAnnotationHandlerGroup jakartaParameterAnnotationHandlerGroup)
   {
      this.jakartaParameterAnnotationHandlerGroup = jakartaParameterAnnotationHandlerGroup;
   }
   
   /***
    * {@inheritDoc}
    */
   @Override
   public void handle(final RestParameter restParameter, final Annotation annotation,
         final TypeConstructionInfoContainer originalJavaType)
   {
      JavaType type = restParameter.getType();
      // A non-composite parameter has no slots for field or constructor parameters, so it is only
      // logged.
      if (!(restParameter instanceof CompositeRestParameter))
      {
         MireDotPlugin.getLogger().debug("BeanParam annotated rest parameter " + restParameter.getName() + " of type " + type.getName()
                                               + " is not composite. Ignoring.");
      }
      else
      {
         if (!(type instanceof UserType))
         {
            MireDotPlugin.getLogger().debug("BeanParam annotated rest parameter is not a user type (" + restParameter.getName()
                                                  + " of type " + type.getName() + "). Ignoring.");
         }
         else
         {
            CompositeRestParameter crp = (CompositeRestParameter) restParameter;
            Map<String, SingleRestParameter> fromFields = knownFieldBeanParams.get(type);
            List<RestParameter> fromConstructor = knownConstructorArgBeanParameters.get(type);
            // Only the field map is tested: both caches are written together below, so a hit here
            // means the constructor list is cached as well.
            if (fromFields == null)
            {
               fromFields = constructFieldParameters(originalJavaType);
               // Returns null when no public constructor qualifies, in which case the next call
               // yields an empty list.
               Constructor beanConstructor = findBeanConstructor(originalJavaType);
               fromConstructor = constructConstructorArgParameters(originalJavaType, beanConstructor);
               // This check also guards beanConstructor: a null constructor or a qualifying
               // no-argument one both give an empty list, leaving the UserType's constructor key
               // and signature unset.
               if (!fromConstructor.isEmpty())
               {
                  ((UserType) type).setBeanConstructorKey(RestInterfaceHandler.getUniqueKeyForParameters(beanConstructor
                        .getParameterTypes(), MireDotPlugin
                        .getProjectClassSet()));
                  ((UserType) type).setBeanConstructorSignature(MethodSignature.fromConstructor(beanConstructor));
               }
               // Stored even when both results are empty, so a bean type with no annotated members
               // is not scanned again.
               knownFieldBeanParams.put(type, fromFields);
               knownConstructorArgBeanParameters.put(type, fromConstructor);
            }
            // Every composite parameter of this type receives the map and list produced by the
            // first scan.
            crp.setFieldParameters(fromFields);
            crp.setConstructorArgParameters(fromConstructor);
         }
      }
   }
   
   private Map<String, SingleRestParameter> constructFieldParameters(TypeConstructionInfoContainer type)
   {
      Map<String, SingleRestParameter> result = new HashMap<>();
      // Starts from the class held by the container of the annotated bean parameter.
      Class classToProcess = type.getInputType();
      // Climbs until getSuperclass() returns null, so inherited fields count; getDeclaredFields
      // includes private ones. Subclass fields are stored first, so a same-named superclass field
      // replaces the entry, e.g. B extends A with both declaring annotated id leaves A's parameter
      // under id.
      while (classToProcess != null)
      {
         Field[] fields = classToProcess.getDeclaredFields();
         for (Field field : fields)
         {
            List<Annotation> annotationList = new ArrayList<>(Arrays.asList(field.getAnnotations()));
            // Fields on which the group counts no known annotation are left out of the result.
            if (jakartaParameterAnnotationHandlerGroup.getNumberOfKnownParameterAnnotations(annotationList) > 0)
            {
               
               // The field's generic type is paired with the bean's implementation class and the
               // bean's own container as parent.
               TypeConstructionInfoContainer container = new TypeConstructionInfoContainer(
                     field.getGenericType(),
                     type.getImplementationClass(),
                     type);
               SingleRestParameter parameter = new SingleRestParameter(
                     JavaTypeFactory.getInstance().constructType(
                           container));
               parameter.setJavadocTypeName(TypeConstructionInfoContainer
                     .getJavadocParameterTypeName(field.getGenericType()));
               for (Annotation annot : annotationList)
               {
                  // Composite annotations are warned about instead of dispatched, so only one
                  // level of bean expansion happens.
                  if (jakartaParameterAnnotationHandlerGroup.isCompositeParam(annot))
                  {
                     MireDotPlugin.getLogger().warn(
                           "Nested composite param annotations (such as @BeanParam or @Form) are not supported.");
                     continue;
                  }
                  // Every other annotation goes to the group, which logs or silently skips any
                  // that has no registered handler.
                  jakartaParameterAnnotationHandlerGroup.handle(parameter, annot, container);
               }
               
               // Keyed by the Java field name, not by the REST name the handlers set.
               result.put(field.getName(), parameter);
            }
         }
         classToProcess = classToProcess.getSuperclass();
      }
      return result;
   }
   
   /***
    * Find the constructor that can be used to construct the bean parameter, i.e.
    * the one with the most constructor arguments of which every argument carries a known
    * parameter annotation or @Context
    *
    * @return  the bean constructor, or null if no public constructor qualifies
    */
   private Constructor<?> findBeanConstructor(TypeConstructionInfoContainer type)
   {
      Constructor<?> beanConstructor = null;
      // getConstructors() returns only public constructors, in no specified order, so which of two
      // equal-length candidates comes first is not fixed by the code.
      for (Constructor<?> constructor : type.getInputType().getConstructors())
      {
         boolean isBeanConstructor = true;
         // One argument with neither a counted known annotation nor @Context rules out the whole
         // constructor; a no-argument constructor never enters this loop and so always qualifies.
         for (Annotation[] paramAnnotations : constructor.getParameterAnnotations())
         {
            List<Annotation> annotationList = new ArrayList<>(Arrays.asList(paramAnnotations));
            
            boolean isContextAnnotation = false;
            for (Annotation ann : annotationList)
            {
               if (ann.annotationType() == Context.class)
               {
                  isContextAnnotation = true;
               }
            }
            
            if (jakartaParameterAnnotationHandlerGroup.getNumberOfKnownParameterAnnotations(annotationList) == 0 && !isContextAnnotation)
            {
               isBeanConstructor = false;
            }
         }
         
         if (isBeanConstructor)
         {
            // Good candidate found
            if (beanConstructor == null)
            {
               beanConstructor = constructor;
            }
            else if (beanConstructor.getParameterTypes().length < constructor.getParameterTypes().length)
            {
               beanConstructor = constructor;
            }
            else if (beanConstructor.getParameterTypes().length == constructor.getParameterTypes().length)
            {
               MireDotPlugin.getLogger().warn(
                     "Found multiple bean constructors with equal number of parameters, using the first.");
            }
         }
         
      }
      
      return beanConstructor;
   }
   
   private List<RestParameter> constructConstructorArgParameters(TypeConstructionInfoContainer type, Constructor beanConstructor)
   {
      List<RestParameter> result = new ArrayList<>();
      
      // No qualifying constructor means no constructor arguments to document.
      if (beanConstructor == null)
         return result;
      
      // One entry is added per constructor argument, so index i of the result always matches
      // argument i.
      for (int i = 0; i < beanConstructor.getParameterAnnotations().length; i++)
      {
         List<Annotation> annotationList = Arrays.asList(beanConstructor.getParameterAnnotations()[i]);
         Type paramType = beanConstructor.getGenericParameterTypes()[i];
         // Built like the field containers: the argument's generic type, the bean's implementation
         // class and the bean's container.
         TypeConstructionInfoContainer container = new TypeConstructionInfoContainer(
               paramType,
               type.getImplementationClass(), type);
         SingleRestParameter parameter = new SingleRestParameter(
               JavaTypeFactory.getInstance().constructType(
                     container));
         parameter.setJavadocTypeName(TypeConstructionInfoContainer
               .getJavadocParameterTypeName(paramType));
         boolean isSingleRestParameter = false;
         for (Annotation annot : annotationList)
         {
            if (jakartaParameterAnnotationHandlerGroup.isCompositeParam(annot))
            {
               MireDotPlugin.getLogger().warn("Nested composite param annotations (such as @BeanParam or @Form) are not supported.");
               continue;
            }
            
            // The check is made on the argument's whole annotation list; when it passes, each
            // non-composite annotation is dispatched in turn.
            if (jakartaParameterAnnotationHandlerGroup.isRestParameter(annotationList))
            {
               jakartaParameterAnnotationHandlerGroup.handle(parameter, annot, container);
               isSingleRestParameter = true;
            }
         }
         
         // An argument for which nothing was dispatched gets a placeholder, keeping later
         // arguments at their positions.
         if (isSingleRestParameter)
         {
            result.add(parameter);
         }
         else
         {
            result.add(new IgnoredRestParameter(null));
         }
      }
      
      return result;
   }
}
