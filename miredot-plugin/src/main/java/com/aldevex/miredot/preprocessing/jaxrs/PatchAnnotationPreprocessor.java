/*
 * Finds annotation types that act as PATCH method markers and registers them with the
 * preprocessing result builder. A type qualifies when it is meta-annotated with JAX-RS
 * HttpMethod("PATCH"), has runtime retention and has METHOD among its targets. An annotation class
 * is checked directly. Any other class is checked through the annotation types found on its public
 * methods.
 */
package com.aldevex.miredot.preprocessing.jaxrs;

import com.aldevex.miredot.construction.reflection.AnnotationHelper;
import com.aldevex.miredot.preprocessing.ClassModelPreprocessor;
import com.aldevex.miredot.preprocessing.PreprocessingResultBuilder;

import java.lang.annotation.Annotation;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;
import java.lang.reflect.Method;
import java.util.HashSet;
import java.util.Set;

import javax.ws.rs.HttpMethod;

public class PatchAnnotationPreprocessor implements ClassModelPreprocessor
{
  @Override
  public void preprocess(Class clazz, PreprocessingResultBuilder preprocessingResultBuilder)
  {
    if (clazz.isAnnotation())
    {
      if (isPatchAnnotation(clazz))
      {
        preprocessingResultBuilder.addPatchAnnotationClass(clazz);
      }
    }
    else
    {
      // A set is used, so each distinct annotation type is tested once per class even when many
      // methods carry it.
      Set<Class> methodAnnotationClasses = getMethodAnnotations(clazz);

      for (Class methodAnnotationClass : methodAnnotationClasses)
      {
        if (isPatchAnnotation(methodAnnotationClass))
        {
          preprocessingResultBuilder.addPatchAnnotationClass(methodAnnotationClass);
        }
      }
    }
  }

  private Set<Class> getMethodAnnotations(Class clazz)
  {
    Set<Class> result = new HashSet<>();
    // getMethods covers public methods, including inherited ones, so annotations on non-public
    // methods are not seen here.
    for (Method method : clazz.getMethods())
    {
      for (Annotation annotation : AnnotationHelper.getAllMethodAnnotations(method))
      {
        result.add(annotation.annotationType());
      }
    }
    return result;
  }

  private boolean isPatchAnnotation(Class classToCheck)
  {
    // All three must hold. For example, a PATCH meta-annotation with CLASS retention fails, since
    // reflection cannot read it at runtime.
    return hasHttpPatchMethodAnnotation(classToCheck)
        && hasRuntimeRetentionPolicy(classToCheck)
        && hasMethodTarget(classToCheck);
  }

  private boolean hasMethodTarget(Class clazz)
  {
    Target target = AnnotationHelper.getAnnotation(clazz, Target.class);
    // This returns false when no Target annotation is found, or when METHOD is absent from its
    // values.
    boolean found = false;
    if (target != null)
    {
      for (ElementType originalElementType : target.value())
      {
        found = found || originalElementType == ElementType.METHOD;
      }
    }
    return found;
  }

  private boolean hasHttpPatchMethodAnnotation(Class clazz)
  {
    HttpMethod httpMethodAnnotation = AnnotationHelper.getAnnotation(clazz, HttpMethod.class);
    if (httpMethodAnnotation != null)
    {
      // The comparison is exact and case-sensitive, so "patch" does not match.
      return httpMethodAnnotation.value().equals("PATCH");
    }
    return false;
  }

  private boolean hasRuntimeRetentionPolicy(Class clazz)
  {
    Retention retention = AnnotationHelper.getAnnotation(clazz, Retention.class);
    if (retention != null)
    {
      return retention.value().equals(RetentionPolicy.RUNTIME);
    }
    return false;
  }
}
