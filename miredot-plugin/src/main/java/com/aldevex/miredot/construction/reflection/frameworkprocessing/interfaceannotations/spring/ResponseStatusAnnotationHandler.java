package com.aldevex.miredot.construction.reflection.frameworkprocessing.interfaceannotations.spring;

import com.aldevex.miredot.construction.reflection.frameworkprocessing.ClassLevelAnnotationInfo;
import com.aldevex.miredot.construction.reflection.frameworkprocessing.interfaceannotations.InterfaceAnnotationHandler;
import com.aldevex.miredot.model.RestInterface;
import com.aldevex.miredot.model.RestStatusCode;

import java.lang.annotation.Annotation;

import org.springframework.http.HttpStatus;
import org.springframework.web.bind.annotation.ResponseStatus;

public class ResponseStatusAnnotationHandler implements InterfaceAnnotationHandler {
    @Override
    public void handle(ClassLevelAnnotationInfo classLevelAnnotationInfo, RestInterface restInterface, Annotation interfaceAnnotation) {
        ResponseStatus responseStatus = (ResponseStatus) interfaceAnnotation;
        // value() or its alias code() carries the numeric status code; reason() is empty when the annotation gives
        // none and is passed on as it is.
        HttpStatus httpStatus = getHttpStatus(responseStatus);
        String reason = responseStatus.reason();
        restInterface.addStatusCode(new RestStatusCode(httpStatus.value(), reason));
    }

    /**
     * value() and its alias code() both default to internal server error, and plain reflection does
     * not join the two, so a status given through code() is read from there.
     */
    public static HttpStatus getHttpStatus(ResponseStatus responseStatus) {
        return responseStatus.value() == HttpStatus.INTERNAL_SERVER_ERROR ? responseStatus.code() : responseStatus.value();
    }

    /**
     * Nothing is inherited from the class level for status codes.
     */
    @Override
    public void handle(ClassLevelAnnotationInfo classLevelAnnotationInfo, RestInterface currentInterface) {
        // Nothing to do
    }
}
