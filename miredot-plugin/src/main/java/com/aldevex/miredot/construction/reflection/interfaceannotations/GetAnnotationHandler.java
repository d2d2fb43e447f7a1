/*
 * Marks a REST interface as using the HTTP GET operation; the annotation argument is ignored, so
 * invoking the handler is enough to set it.
 */
package com.aldevex.miredot.construction.reflection.interfaceannotations;

import com.aldevex.miredot.construction.reflection.AbstractHandler;
import com.aldevex.miredot.model.HttpMethod;
import com.aldevex.miredot.model.RestInterface;

import java.lang.annotation.Annotation;

public class GetAnnotationHandler extends AbstractHandler implements InterfaceAnnotationHandler {
    @Override
    public void handle(RestInterface restInterface, Annotation annotation) {
        restInterface.setHttpOperation(HttpMethod.GET);
    }
}
