/*
 * Turns a Spring ResponseStatus annotation into a status code entry on the REST interface, pairing
 * the numeric HTTP status with the annotation's reason text; the class-level-only entry point does
 * nothing.
 */
package com.aldevex.miredot.construction.reflection.annotationprocessing.interfaceannotations.spring;

import com.aldevex.miredot.construction.reflection.frameworkprocessing.ClassLevelAnnotationInfo;
import com.aldevex.miredot.construction.reflection.frameworkprocessing.interfaceannotations.InterfaceAnnotationHandler;
import com.aldevex.miredot.model.RestInterface;
import com.aldevex.miredot.model.RestStatusCode;

import java.lang.annotation.Annotation;

import org.springframework.http.HttpStatus;
import org.springframework.web.bind.annotation.ResponseStatus;

/**
 * Handles the ResponseStatus annotation mechanism in Spring.
 */

public class ResponseStatusAnnotationHandler implements InterfaceAnnotationHandler {
    @Override
    public void handle(ClassLevelAnnotationInfo classLevelAnnotationInfo, RestInterface restInterface, Annotation annotation) {
        ResponseStatus responseStatus = (ResponseStatus)annotation;
        // The HttpStatus is obtained through the static helper of the same-named handler in the
        // frameworkprocessing package rather than read from the annotation here.
        HttpStatus httpStatus = com.aldevex.miredot.construction.reflection.frameworkprocessing.interfaceannotations.spring.ResponseStatusAnnotationHandler.getHttpStatus(responseStatus);
        String reason = responseStatus.reason();

        // value() gives the numeric code, so NOT_FOUND becomes 404.
        restInterface.addStatusCode(new RestStatusCode(httpStatus.value(), reason));

    }

    @Override
    public void handle(ClassLevelAnnotationInfo classLevelAnnotationInfo, RestInterface restInterface) {
        // Nothing
    }
}
