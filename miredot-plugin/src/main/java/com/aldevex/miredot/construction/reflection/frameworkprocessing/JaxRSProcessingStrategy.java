/*
 * Applies JAX-RS (javax.ws.rs) rules to reflected classes and methods. Method paths and aliases
 * come from @Path and @PathAlias, and a method is a REST operation when one of its annotations is
 * itself annotated with @HttpMethod. Sub-resource locators are recognised by @Path without a verb.
 * A class counts as a REST type when it carries @Path or appears in the CXF class path map.
 * Class-level info is built by the class-level handler group and then the CXF handler.
 */
package com.aldevex.miredot.construction.reflection.frameworkprocessing;

import com.aldevex.miredot.annotations.PathAlias;
import com.aldevex.miredot.construction.reflection.AnnotationHelper;
import com.aldevex.miredot.construction.reflection.frameworkprocessing.classannotations.ClassLevelAnnotationHandlerGroup;
import com.aldevex.miredot.construction.reflection.frameworkprocessing.cxf.ClassLevelCxfHandler;
import com.aldevex.miredot.construction.reflection.frameworkprocessing.interfaceannotations.InterfaceAnnotationHandlerGroup;
import com.aldevex.miredot.construction.reflection.frameworkprocessing.parameterannotations.ParameterAnnotationHandlerGroup;
import com.aldevex.miredot.model.objectmodel.JavaType;

import edu.emory.mathcs.backport.java.util.Arrays;
import edu.emory.mathcs.backport.java.util.Collections;

import io.dropwizard.auth.Auth;

import java.lang.annotation.Annotation;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.ws.rs.DELETE;
import javax.ws.rs.GET;
import javax.ws.rs.HEAD;
import javax.ws.rs.HttpMethod;
import javax.ws.rs.OPTIONS;
import javax.ws.rs.POST;
import javax.ws.rs.PUT;
import javax.ws.rs.Path;
import javax.ws.rs.container.Suspended;
import javax.ws.rs.core.Context;

import org.springframework.security.web.bind.annotation.AuthenticationPrincipal;

public class JaxRSProcessingStrategy extends AbstractProcessingStrategy
{
    /**
     * Maps classes to paths from preprocessing; hasRestInterfaces and the CXF handler use the same
     * map instance.
     */
    private Map<Class, String> cxfClassPaths;
    private ClassLevelCxfHandler classLevelCxfHandler;

    public JaxRSProcessingStrategy(InterfaceAnnotationHandlerGroup interfaceAnnotationHandlerGroup,
                                   ParameterAnnotationHandlerGroup parameterAnnotationHandlerGroup,
                                   ClassLevelAnnotationHandlerGroup classLevelAnnotationHandlerGroup,
                                   Map<Class, String> cxfClassPaths)
    {
        super(interfaceAnnotationHandlerGroup, parameterAnnotationHandlerGroup, classLevelAnnotationHandlerGroup);
        this.cxfClassPaths = cxfClassPaths;
        this.classLevelCxfHandler = new ClassLevelCxfHandler(cxfClassPaths);
    }

    @Override
    public String getMethodPath(Class implementationClass, Method method)
    {
        Path methodPath = AnnotationHelper.getAnnotation(method, implementationClass, Path.class);
        // A method without @Path yields the empty string rather than null, so callers always get a
        // non-null path.
        return methodPath == null ? "" : methodPath.value();
    }

    @Override
    public List<String> getMethodPathAliases(Class implementationClass, Method method)
    {
        com.aldevex.miredot.annotations.PathAlias pathAlias = AnnotationHelper.getAnnotation(method, implementationClass, com.aldevex.miredot.annotations.PathAlias.class);
        // Without @PathAlias the result is an empty list; otherwise each annotation value becomes
        // one alias, in order.
        return pathAlias == null ? Collections.emptyList() : Arrays.asList(pathAlias.value());
    }

    // A sub-resource locator has a @Path, no HTTP method annotation, a non-void return type and no body parameter.
    @Override
    public boolean isCandidateSubResourceLocator(Method method)
    {
        // A void method cannot return a sub-resource, so it is rejected before any annotations are
        // collected.
        if (method.getReturnType().equals(void.class))
        {
            return false;
        }

        List<Annotation> annotationList = new ArrayList<Annotation>();
        List<List<Annotation>> parameterAnnotationList = new ArrayList<List<Annotation>>();
        // This fills both lists: the method annotations go into annotationList, and the
        // per-parameter annotations go into parameterAnnotationList for the body check below.
        AnnotationHelper.addAllAnnotations(method, annotationList, parameterAnnotationList);

        List<Class<? extends Annotation>> required = new ArrayList<Class<? extends Annotation>>();
        List<Class<? extends Annotation>> forbidden = new ArrayList<Class<? extends Annotation>>();
        required.add(Path.class);
        forbidden.add(DELETE.class);
        forbidden.add(PUT.class);
        forbidden.add(POST.class);
        forbidden.add(GET.class);
        forbidden.add(HEAD.class);
        forbidden.add(OPTIONS.class);

        boolean requiredFound = false;

        for (Annotation annotation : annotationList)
        {
            if (required.contains(annotation.annotationType()))
            {
                requiredFound = true;
            }

            // Any verb returns false at once, whether or not @Path was already seen; for example,
            // @Path plus @POST gives a resource method, not a locator.
            if (forbidden.contains(annotation.annotationType()))
            {
                return false;
            }
        }

        // This is reached only when no verb is present; a method returning an object with no @Path
        // at all is rejected here.
        if (!requiredFound)
        {
            return false;
        }

        for (List<Annotation> parameterAnnotations : parameterAnnotationList)
        {
            // A parameter with no known annotation would be a request body, which disqualifies a
            // locator; a method with no parameters skips this loop and returns true.
            if (isBodyParameter(parameterAnnotations))
            {
                return false;
            }
        }

        return true;
    }

    @Override
    public boolean shouldIgnoreAnnotation(List<Annotation> annotations, JavaType javaType)
    {
        for (Annotation annotation : annotations)
        {
            // One injection annotation is enough to return true; an empty list returns false.
            if (annotation.annotationType().equals(Context.class) ||
                    annotation.annotationType().equals(Auth.class) ||
                    annotation.annotationType().equals(AuthenticationPrincipal.class) ||
                    annotation.annotationType().equals(org.springframework.security.core.annotation.AuthenticationPrincipal.class) ||
                    annotation.annotationType().equals(Suspended.class)
            )
            {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean hasRestInterfaces(Class interfaceClassCandidate)
    {
        // The result is true when @Path is found on the candidate, or else when the candidate is a
        // key in the CXF path map.
        return AnnotationHelper.getAnnotation(interfaceClassCandidate, Path.class) != null || cxfClassPaths.containsKey(interfaceClassCandidate);
    }

    @Override
    public boolean allowsFieldParameters()
    {
        return true;
    }

    @Override
    public boolean isRestInterface(List<Annotation> annotations)
    {
        for (Annotation annotation : annotations)
        {
            // The check is on the meta-annotation, so @GET, @DELETE and any custom verb annotation
            // that itself carries @HttpMethod all match.
            if (annotation.annotationType().getAnnotation(HttpMethod.class) != null)
            {
                return true;
            }
        }

        return false;
    }

    @Override
    public boolean hasDefaultRequestMethod()
    {
        // No default verb applies here, and getDefaultRequestMethod returns null to match.
        return false;
    }

    @Override
    public com.aldevex.miredot.model.HttpMethod getDefaultRequestMethod()
    {
        return null;
    }

    @Override
    public ClassLevelAnnotationInfo constructClassLevelAnnotationInfo(Class clazz, ClassLevelAnnotationInfo parent)
    {
        ClassLevelAnnotationInfo result = new ClassLevelAnnotationInfo(parent);
        getClassLevelAnnotationHandlerGroup().handleAll(AnnotationHelper.getAnnotations(clazz), result);
        // The CXF handler runs after the annotation handlers, so whatever it writes to result is
        // applied last.
        classLevelCxfHandler.handle(clazz, result);
        return result;
    }
}
