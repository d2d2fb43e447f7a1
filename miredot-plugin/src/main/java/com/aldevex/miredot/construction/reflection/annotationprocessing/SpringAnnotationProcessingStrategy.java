package com.aldevex.miredot.construction.reflection.annotationprocessing;

import com.aldevex.miredot.construction.reflection.AnnotationHelper;
import com.aldevex.miredot.construction.reflection.frameworkprocessing.classannotations.ClassLevelAnnotationHandlerGroup;
import com.aldevex.miredot.construction.reflection.frameworkprocessing.interfaceannotations.InterfaceAnnotationHandlerGroup;
import com.aldevex.miredot.construction.reflection.annotationprocessing.parameterannotations.ParameterAnnotationHandlerGroup;
import com.aldevex.miredot.model.HttpMethod;

import java.lang.annotation.Annotation;
import java.lang.reflect.Method;
import java.util.List;

import org.springframework.security.web.bind.annotation.AuthenticationPrincipal;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.bind.annotation.ResponseStatus;
import org.springframework.web.bind.annotation.RestController;

public class SpringAnnotationProcessingStrategy extends AbstractAnnotationProcessingStrategy {

    public SpringAnnotationProcessingStrategy(InterfaceAnnotationHandlerGroup interfaceAnnotationHandlerGroup,
                                              ParameterAnnotationHandlerGroup parameterAnnotationHandlerGroup,
                                              ClassLevelAnnotationHandlerGroup classLevelAnnotationHandlerGroup) {
        super(interfaceAnnotationHandlerGroup, parameterAnnotationHandlerGroup, classLevelAnnotationHandlerGroup);
    }

    @Override
    public String getMethodPath(Class implementationClass, Method method) {
        RequestMapping requestMapping = AnnotationHelper.getAnnotation(method, implementationClass, RequestMapping.class);
        // The result is used without a null check, so this must only be called for methods that
        // carry @RequestMapping.
        String[] value = requestMapping.value();
        if (value.length > 0) {
            // Only the first path is used. For example, {"/a", "/b"} gives "/a", and an empty
            // array gives "".
            return value[0];
        }

        return "";
    }

    @Override
    public boolean isCandidateSubResourceLocator(Method method) {
        // There are no sub-resource locators under Spring, so every method is treated as a plain
        // endpoint or ignored.
        return false;
    }

    @Override
    public boolean shouldIgnoreAnnotation(List<Annotation> annotations) {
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
        // one public method (inherited ones included) needs @ResponseBody, or a method needs
        // @ResponseStatus.
        if (hasRestControllerAnnotation(interfaceClassCandidate)) {
            return true;
        } else if (hasControllerAnnotation(interfaceClassCandidate)) {
            if (hasResponseBodyAnnotation(interfaceClassCandidate)) {
                return true;
            } else {
                for (Method method : interfaceClassCandidate.getMethods()) {
                    if (hasResponseBodyAnnotation(interfaceClassCandidate, method) ||
                            hasResponseStatusAnnotation(interfaceClassCandidate, method)) {
                        return true;
                    }
                }
            }
        }

        return false;
    }

    @Override
    public boolean allowsFieldParameters() {
        // Spring controllers are never scanned for field parameters.
        return false;
    }

    @Override
    public boolean isRestInterface(List<Annotation> annotations) {
        for (Annotation annotation : annotations) {
            // The type is compared exactly, so only @RequestMapping itself matches here.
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

    private boolean hasControllerAnnotation(Class interfaceClassCandidate) {
        return AnnotationHelper.getAnnotation(interfaceClassCandidate, Controller.class) != null;
    }

    private boolean hasResponseBodyAnnotation(Class interfaceClassCandidate) {
        return AnnotationHelper.getAnnotation(interfaceClassCandidate, ResponseBody.class) != null;
    }

    private boolean hasResponseBodyAnnotation(Class interfaceClassCandidate, Method method) {
        return AnnotationHelper.getAnnotation(method, interfaceClassCandidate, ResponseBody.class) != null;
    }

    private boolean hasResponseStatusAnnotation(Class interfaceClassCandidate, Method method) {
        return AnnotationHelper.getAnnotation(method, interfaceClassCandidate, ResponseStatus.class) != null;
    }

    private boolean hasRestControllerAnnotation(Class interfaceClassCandidate) {
        return AnnotationHelper.getAnnotation(interfaceClassCandidate, RestController.class) != null;
    }
}
