package com.aldevex.miredot.construction.reflection.frameworkprocessing;

import com.aldevex.miredot.construction.reflection.AnnotationHelper;
import com.aldevex.miredot.construction.reflection.frameworkprocessing.classannotations.ClassLevelAnnotationHandlerGroup;
import com.aldevex.miredot.construction.reflection.frameworkprocessing.interfaceannotations.InterfaceAnnotationHandlerGroup;
import com.aldevex.miredot.construction.reflection.frameworkprocessing.parameterannotations.ParameterAnnotationHandlerGroup;
import com.aldevex.miredot.model.HttpMethod;
import com.aldevex.miredot.model.objectmodel.JavaType;

import java.lang.annotation.Annotation;
import java.lang.reflect.Method;
import java.util.Collections;
import java.util.List;

import org.springframework.core.annotation.AnnotatedElementUtils;
import org.springframework.security.web.bind.annotation.AuthenticationPrincipal;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.bind.annotation.ResponseStatus;
import org.springframework.web.bind.annotation.RestController;

/**
 * Strategy for Spring MVC controllers: no sub-resource locators, no path aliases, no field
 * parameters, and a mapping without a method is a GET.
 */
public class SpringProcessingStrategy extends AbstractProcessingStrategy {

    public SpringProcessingStrategy(InterfaceAnnotationHandlerGroup interfaceAnnotationHandlerGroup,
                                    ParameterAnnotationHandlerGroup parameterAnnotationHandlerGroup,
                                    ClassLevelAnnotationHandlerGroup classLevelAnnotationHandlerGroup) {
        super(interfaceAnnotationHandlerGroup, parameterAnnotationHandlerGroup, classLevelAnnotationHandlerGroup);
    }

    @Override
    public String getMethodPath(Class implementationClass, Method method) {
        // @GetMapping and the other shortcuts carry @RequestMapping, so the merged view covers
        // them all. Only the first path is used; none gives "".
        RequestMapping requestMapping = AnnotatedElementUtils.findMergedAnnotation(method, RequestMapping.class);
        return requestMapping == null || requestMapping.path().length == 0 ? "" : requestMapping.path()[0];
    }

    @Override
    public List<String> getMethodPathAliases(Class implementationClass, Method method) {
        return Collections.emptyList();
    }

    @Override
    public boolean isCandidateSubResourceLocator(Method method) {
        // There are no sub-resource locators under Spring.
        return false;
    }

    @Override
    public boolean shouldIgnoreAnnotation(List<Annotation> annotations, JavaType javaType) {
        for (Annotation annotation : annotations) {
            if (annotation.annotationType().equals(AuthenticationPrincipal.class) ||
                    annotation.annotationType().equals(org.springframework.security.core.annotation.AuthenticationPrincipal.class)) {
                return true;
            }
        }

        return false;
    }

    @Override
    public boolean hasRestInterfaces(Class interfaceClassCandidate) {
        // @RestController alone is enough. With plain @Controller, either the class or at least
        // one public method needs @ResponseBody, or a method needs @ResponseStatus.
        if (AnnotationHelper.getAnnotation(interfaceClassCandidate, RestController.class) != null) {
            return true;
        } else if (AnnotationHelper.getAnnotation(interfaceClassCandidate, Controller.class) != null) {
            if (AnnotationHelper.getAnnotation(interfaceClassCandidate, ResponseBody.class) != null) {
                return true;
            }
            for (Method method : interfaceClassCandidate.getMethods()) {
                if (AnnotationHelper.getAnnotation(method, interfaceClassCandidate, ResponseBody.class) != null ||
                        AnnotationHelper.getAnnotation(method, interfaceClassCandidate, ResponseStatus.class) != null) {
                    return true;
                }
            }
        }

        return false;
    }

    @Override
    public boolean allowsFieldParameters() {
        return false;
    }

    @Override
    public boolean isRestInterface(List<Annotation> annotations) {
        for (Annotation annotation : annotations) {
            // Only a bare @RequestMapping leaves the method unset; the shortcuts set it.
            if (annotation.annotationType() == RequestMapping.class) {
                return true;
            }
        }

        return false;
    }

    @Override
    public boolean hasDefaultRequestMethod() {
        // A @RequestMapping without an explicit method is documented as GET.
        return true;
    }

    @Override
    public HttpMethod getDefaultRequestMethod() {
        return HttpMethod.GET;
    }

    @Override
    public ClassLevelAnnotationInfo constructClassLevelAnnotationInfo(Class clazz, ClassLevelAnnotationInfo parent) {
        ClassLevelAnnotationInfo result = new ClassLevelAnnotationInfo(parent);
        getClassLevelAnnotationHandlerGroup().handleAll(AnnotationHelper.getAnnotations(clazz), result);
        return result;
    }
}
