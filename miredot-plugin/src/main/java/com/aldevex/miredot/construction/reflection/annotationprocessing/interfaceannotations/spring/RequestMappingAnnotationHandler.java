/*
 * Maps a Spring RequestMapping onto a RestInterface. The URL is the class-level path joined with
 * the first method-level path, the HTTP operation comes from the first listed method, and produces
 * and consumes prefer the method's own values over the class-level ones. The three-argument handle
 * drives the work through two helpers in a fixed order. The two-argument handle also serves as the
 * fallback when the mapping has no path.
 */
package com.aldevex.miredot.construction.reflection.annotationprocessing.interfaceannotations.spring;

import com.aldevex.miredot.construction.reflection.frameworkprocessing.ClassLevelAnnotationInfo;
import com.aldevex.miredot.construction.reflection.frameworkprocessing.PathHelper;
import com.aldevex.miredot.construction.reflection.frameworkprocessing.interfaceannotations.InterfaceAnnotationHandler;
import com.aldevex.miredot.model.RestInterface;

import java.lang.annotation.Annotation;

import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;

public class RequestMappingAnnotationHandler implements InterfaceAnnotationHandler {
    /**
     * This method is called for all RequestMappings. It reads the value, method, produces and consumes
     * of the annotation and overwrites previously set values on the RestInterface.
     */
    @Override
    public void handle(ClassLevelAnnotationInfo classLevelAnnotationInfo, RestInterface restInterface, Annotation annotation) {
        RequestMapping requestMapping = (RequestMapping) annotation;

        String[] values = requestMapping.value();
        RequestMethod[] requestMethod = requestMapping.method();

        handleValues(values, classLevelAnnotationInfo, restInterface, annotation);
        handleRequestMethod(requestMethod, classLevelAnnotationInfo, restInterface, annotation);

        String[] produces;
        String[] consumes;

        // An empty array counts as unset: produces = {} on the method falls back to the
        // class-level produces, while {"application/json"} replaces it.
        if (requestMapping.produces().length > 0) {
            produces = requestMapping.produces();
        } else {
            produces = classLevelAnnotationInfo.getProduces();
        }
        if (requestMapping.consumes().length > 0) {
            consumes = requestMapping.consumes();
        } else {
            consumes = classLevelAnnotationInfo.getConsumes();
        }

        // These writes come after handleValues, so they overwrite any produces and consumes the
        // class-level fallback set there.
        restInterface.setProduces(produces);
        restInterface.setConsumes(consumes);
    }

    /**
     * Sets the url, produces and consumes of the RestInterface from the class level annotation info.
     */
    @Override
    public void handle(ClassLevelAnnotationInfo classLevelAnnotationInfo, RestInterface restInterface) {
        restInterface.setUrl(classLevelAnnotationInfo.getPath());
        restInterface.setProduces(classLevelAnnotationInfo.getProduces());
        restInterface.setConsumes(classLevelAnnotationInfo.getConsumes());
    }

    private void handleValues(String[] values, ClassLevelAnnotationInfo classLevelAnnotationInfo, RestInterface restInterface, Annotation annotation) {
        if (values.length > 0) {
            // only the first path is used.
            restInterface.setUrl(classLevelAnnotationInfo.getPath() + PathHelper.sanitizeMethodPath(values[0]));
        } else {
            // no method level path: fall back to the class level info.
            handle(classLevelAnnotationInfo, restInterface);
        }
    }

    private void handleRequestMethod(RequestMethod[] requestMethods, ClassLevelAnnotationInfo classLevelAnnotationInfo, RestInterface restInterface, Annotation annotation) {
        // An empty method array leaves the HTTP operation untouched; with several, such as {GET,
        // POST}, only GET is recorded.
        if (requestMethods.length > 0) {
            restInterface.setHttpOperation(HttpMethodFactory.create(requestMethods[0]));
        }
    }
}
