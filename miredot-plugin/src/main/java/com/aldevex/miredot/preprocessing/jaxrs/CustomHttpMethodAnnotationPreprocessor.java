/*
 * preprocess branches on the class. An annotation type is tested directly, while for any other
 * class the annotation types found on its public methods are gathered into a set and each one is
 * tested. A candidate qualifies only when it carries @HttpMethod, RUNTIME retention and a METHOD
 * target. It is then registered under an HttpMethod built from the @HttpMethod value, such as
 * PATCH for @HttpMethod("PATCH").
 */
package com.aldevex.miredot.preprocessing.jaxrs;

import com.aldevex.miredot.application.ApplicationLogger;
import com.aldevex.miredot.application.MireDotPlugin;
import com.aldevex.miredot.construction.reflection.AnnotationHelper;
import com.aldevex.miredot.model.HttpMethod;
import com.aldevex.miredot.output.html.stringbuilders.ExtendedStringBuilder;
import com.aldevex.miredot.preprocessing.ClassModelPreprocessor;
import com.aldevex.miredot.preprocessing.PreprocessingResultBuilder;
import com.aldevex.miredot.util.LoggingUtils;

import java.lang.annotation.Annotation;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;
import java.lang.reflect.Method;
import java.util.HashSet;
import java.util.Set;

/**
 * Looks for annotations carrying @HttpMethod, either the provided class itself
 * (if it is an annotation) or the annotations on its methods. Those that are valid
 * for a resource method (runtime retention, method target) are registered
 * with the preprocessing result.
 */
public class CustomHttpMethodAnnotationPreprocessor implements ClassModelPreprocessor {

    /**
     * Shared by all instances; used for the exception report in getMethodAnnotations.
     */
    private static ApplicationLogger logger = MireDotPlugin.getLogger();

    @Override
    public void preprocess(Class clazz, PreprocessingResultBuilder preprocessingResultBuilder) {

        MireDotPlugin.getLogger().debug("Looking for custom Http Method annotations in class: " + clazz.getName());

        if (clazz.isAnnotation()) {
            if (isHttpMethodAnnotation(clazz)) {
                preprocessingResultBuilder.addHttpMethodAnnotationClass(
                        new HttpMethod(getHttpMethodName(clazz)), clazz);
            }
        } else {
            Set<Class> methodAnnotationClasses = getMethodAnnotations(clazz);
            for (Class methodAnnotationClass : methodAnnotationClasses) {
                if (isHttpMethodAnnotation(methodAnnotationClass)) {
                    preprocessingResultBuilder.addHttpMethodAnnotationClass(
                            new HttpMethod(getHttpMethodName(methodAnnotationClass)),
                            methodAnnotationClass
                    );
                }
            }
        }
    }

    private Set<Class> getMethodAnnotations(Class clazz) {

        // A set, so an annotation used on many methods of the class is checked and registered once
        // per class.
        Set<Class> result = new HashSet<Class>();

        // getMethods returns public methods, inherited ones included, so annotations on private or
        // protected methods are not seen.
        for (Method m : clazz.getMethods()) {

            try {
                for (Annotation annotation : AnnotationHelper.getAllMethodAnnotations(m)) {
                    result.add(annotation.annotationType());
                }
            } catch (Throwable exception) {
                ExtendedStringBuilder extendedStringBuilder = new ExtendedStringBuilder();
                LoggingUtils.logException(
                        logger,
                        extendedStringBuilder.appendIndentedString(
                                0,
                                "Something went wrong when looking for all method annotations in class " + clazz.getName() +
                                        " while parsing the following method: " + m.getName()
                        ),
                        exception
                );
                MireDotPlugin.getLogger().debug(extendedStringBuilder.toString());
            }

        }

        return result;
    }

    private boolean isHttpMethodAnnotation(Class classToCheck) {

        // Short-circuits, so the retention and target lookups run only for annotations that carry
        // @HttpMethod.
        return hasHttpMethodAnnotation(classToCheck) && hasRuntimeRetentionPolicy(classToCheck) && hasMethodTarget(classToCheck);
    }

    private boolean hasMethodTarget(Class clazz) {

        Target target = AnnotationHelper.getAnnotation(clazz, Target.class);
        // Stays false when there is no @Target, so an annotation without an explicit target is
        // rejected.
        boolean found = false;

        if (target != null) {
            // Any METHOD entry among the listed element types is enough; for {TYPE, METHOD} the
            // loop ends with found true.
            for (ElementType annot : target.value()) {
                found = found || annot == ElementType.METHOD;
            }
        }

        return found;
    }

    private boolean hasHttpMethodAnnotation(Class clazz) {
        return getHttpMethodName(clazz) != null;
    }

    /**
     * The value of the class's @HttpMethod meta-annotation, or null without one.
     */
    protected String getHttpMethodName(Class clazz) {
        javax.ws.rs.HttpMethod httpMethod = AnnotationHelper.getAnnotation(clazz, javax.ws.rs.HttpMethod.class);
        return httpMethod == null ? null : httpMethod.value();
    }

    private boolean hasRuntimeRetentionPolicy(Class clazz) {

        Retention retention = AnnotationHelper.getAnnotation(clazz, Retention.class);
        // Without @Retention the Java default is CLASS retention, which makes the annotation
        // invisible at runtime, so that case returns false.
        if (retention != null) {

            return retention.value().equals(RetentionPolicy.RUNTIME);
        }

        return false;
    }

}
