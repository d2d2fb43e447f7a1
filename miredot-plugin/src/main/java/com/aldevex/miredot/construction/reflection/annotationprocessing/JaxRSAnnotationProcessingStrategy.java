package com.aldevex.miredot.construction.reflection.annotationprocessing;

import com.aldevex.miredot.construction.reflection.AnnotationHelper;
import com.aldevex.miredot.construction.reflection.frameworkprocessing.classannotations.ClassLevelAnnotationHandlerGroup;
import com.aldevex.miredot.construction.reflection.frameworkprocessing.interfaceannotations.InterfaceAnnotationHandlerGroup;
import com.aldevex.miredot.construction.reflection.annotationprocessing.parameterannotations.ParameterAnnotationHandlerGroup;

import io.dropwizard.auth.Auth;

import java.lang.annotation.Annotation;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import javax.ws.rs.DELETE;
import javax.ws.rs.GET;
import javax.ws.rs.HEAD;
import javax.ws.rs.HttpMethod;
import javax.ws.rs.OPTIONS;
import javax.ws.rs.POST;
import javax.ws.rs.PUT;
import javax.ws.rs.Path;
import javax.ws.rs.core.Context;

import org.springframework.security.web.bind.annotation.AuthenticationPrincipal;

public class JaxRSAnnotationProcessingStrategy extends AbstractAnnotationProcessingStrategy {

    public JaxRSAnnotationProcessingStrategy(InterfaceAnnotationHandlerGroup interfaceAnnotationHandlerGroup,
                                             ParameterAnnotationHandlerGroup parameterAnnotationHandlerGroup,
                                             ClassLevelAnnotationHandlerGroup classLevelAnnotationHandlerGroup) {
        super(interfaceAnnotationHandlerGroup, parameterAnnotationHandlerGroup, classLevelAnnotationHandlerGroup);
    }

    @Override
    public String getMethodPath(Class implementationClass, Method method) {
        Path methodPath = AnnotationHelper.getAnnotation(method, implementationClass, Path.class);
        // A method without @Path gets an empty path rather than null.
        return methodPath == null ? "" : methodPath.value();
    }

    /**
     * A method is a candidate sub-resource locator when it has a non-void return type, is annotated with @Path,
     * is not annotated with @GET, @PUT, @POST, @DELETE, @HEAD or @OPTIONS, and has no body parameter.
     */
    @Override
    public boolean isCandidateSubResourceLocator(Method method) {
        // A void method cannot return a sub-resource. Checking this first also skips collecting
        // annotations.
        if (method.getReturnType().equals(void.class)) {
            return false;
        }

        List<Annotation> annotationList = new ArrayList<>();
        List<List<Annotation>> parameterAnnotationList = new ArrayList<>();

        AnnotationHelper.addAllAnnotations(method, annotationList, parameterAnnotationList);

        List<Class<? extends Annotation>> required = new ArrayList<>();
        List<Class<? extends Annotation>> forbidden = new ArrayList<>();

        required.add(Path.class);
        forbidden.add(DELETE.class);
        forbidden.add(PUT.class);
        forbidden.add(POST.class);
        forbidden.add(GET.class);
        forbidden.add(HEAD.class);
        forbidden.add(OPTIONS.class);

        boolean requiredFound = false;

        // A forbidden verb returns false at once, even if @Path appears later in the list, so
        // annotation order does not change the result.
        for (Annotation annotation : annotationList) {
            if (required.contains(annotation.annotationType())) {
                requiredFound = true;
            }

            if (forbidden.contains(annotation.annotationType())) {
                return false;
            }
        }

        if (!requiredFound) {
            return false;
        }

        // One body parameter rules the method out. A method with no parameters passes this check.
        for (List<Annotation> parameterAnnotations : parameterAnnotationList) {
            if (isBodyParameter(parameterAnnotations)) {
                return false;
            }
        }

        return true;
    }

    @Override
    public boolean shouldIgnoreAnnotation(List<Annotation> annotations) {
        for (Annotation annotation : annotations) {
            // Parameters with these annotations are left out. Both AuthenticationPrincipal types
            // are checked because they are distinct classes that share a simple name.
            if (annotation.annotationType().equals(Context.class) ||
                    annotation.annotationType().equals(Auth.class) ||
                    annotation.annotationType().equals(AuthenticationPrincipal.class) ||
                    annotation.annotationType().equals(org.springframework.security.core.annotation.AuthenticationPrincipal.class)) {
                return true;
            }
        }

        return false;
    }

    @Override
    public boolean hasRestInterfaces(Class interfaceClassCandidate) {
        // Only a class-level @Path marks a class as holding REST resources.
        return AnnotationHelper.getAnnotation(interfaceClassCandidate, Path.class) != null;
    }

    @Override
    public boolean allowsFieldParameters() {
        return true;
    }

    @Override
    public boolean isRestInterface(List<Annotation> annotations) {
        for (Annotation annotation : annotations) {
            // Matching the @HttpMethod meta-annotation accepts the standard verbs and also any
            // custom verb annotation built the same way.
            if (annotation.annotationType().getAnnotation(HttpMethod.class) != null) {
                return true;
            }
        }

        return false;
    }

    @Override
    public boolean hasDefaultRequestMethod() {
        // JAX-RS gives no verb to a method that lacks one, so getDefaultRequestMethod returns null
        // here.
        return false;
    }

    @Override
    public com.aldevex.miredot.model.HttpMethod getDefaultRequestMethod() {
        return null;
    }
}
