/*
 * Turns a Spring mapping annotation into the URL, HTTP operation, produces and consumes of a
 * RestInterface. Subclasses only adapt their annotation into RequestMappingValues, and the
 * three-argument handle then chooses the path, sets the operation and sets the media types.
 * Wherever a method-level array is empty, it falls back to class-level info. The two-argument
 * handle copies the class-level path and media types as they are.
 */
package com.aldevex.miredot.construction.reflection.frameworkprocessing.interfaceannotations.spring;

import com.aldevex.miredot.construction.reflection.frameworkprocessing.ClassLevelAnnotationInfo;
import com.aldevex.miredot.construction.reflection.frameworkprocessing.PathHelper;
import com.aldevex.miredot.construction.reflection.frameworkprocessing.interfaceannotations.InterfaceAnnotationHandler;
import com.aldevex.miredot.model.RestInterface;

import java.lang.annotation.Annotation;

import org.springframework.web.bind.annotation.RequestMethod;

public abstract class AbstractRequestMappingAnnotationHandler implements InterfaceAnnotationHandler {

    public abstract RequestMappingValues getRequestMapping(Annotation annotation);

    public void handle(ClassLevelAnnotationInfo classLevelAnnotationInfo, RestInterface restInterface, Annotation annotation) {
        RequestMappingValues requestMapping = getRequestMapping(annotation);

        // Value wins when it has entries or when path is null; otherwise path is used. For
        // example, value {} and path {"/items"} gives {"/items"}.
        String[] values = (requestMapping.getValue() != null && requestMapping.getValue().length != 0)
                || requestMapping.getPath() == null
                ? requestMapping.getValue()
                : requestMapping.getPath();
        RequestMethod[] requestMethod = requestMapping.getMethod();
        // Must run before the media types are set. When values is empty, the fallback copies the
        // class-level produces and consumes, and the assignments below then overwrite them with
        // the method's own where present.
        handleValues(values, classLevelAnnotationInfo, restInterface, annotation);
        handleRequestMethod(requestMethod, classLevelAnnotationInfo, restInterface, annotation);

        // inherit from class properties if method does not define anything
        String[] produces;
        if (requestMapping.getProduces().length > 0) {
            produces = requestMapping.getProduces();
        } else {
            produces = classLevelAnnotationInfo.getProduces();
        }
        String[] consumes;
        if (requestMapping.getConsumes().length > 0) {
            consumes = requestMapping.getConsumes();
        } else {
            consumes = classLevelAnnotationInfo.getConsumes();
        }
        restInterface.setProduces(produces);
        restInterface.setConsumes(consumes);
    }

    @Override
    public void handle(ClassLevelAnnotationInfo classLevelAnnotationInfo, RestInterface restInterface) {
        restInterface.setUrl(classLevelAnnotationInfo.getPath());
        restInterface.setProduces(classLevelAnnotationInfo.getProduces());
        restInterface.setConsumes(classLevelAnnotationInfo.getConsumes());
  }

    private void handleValues(String[] values, ClassLevelAnnotationInfo classLevelAnnotationInfo, RestInterface restInterface, Annotation annotation) {
        if (values.length > 0) {
            // Only the first entry is used, so any further paths in the annotation are ignored.
            // The class and method parts are sanitized separately and then concatenated.
            restInterface.setUrl(PathHelper.sanitizeClassLevelPath(classLevelAnnotationInfo.getPath()) + PathHelper.sanitizeMethodPath(values[0]));
        } else {
            // inherit values property from class
            handle(classLevelAnnotationInfo, restInterface);
        }
    }

    private void handleRequestMethod(RequestMethod[] requestMethods, ClassLevelAnnotationInfo classLevelAnnotationInfo, RestInterface restInterface, Annotation annotation) {
        // Only the first method is taken. An empty array leaves the interface's operation as it
        // was.
        if (requestMethods.length > 0) {
            restInterface.setHttpOperation(HttpMethodFactory.create(requestMethods[0]));
        }
    }
}
