/*
 * Marks a REST interface as zipped when invoked; the annotation argument is not inspected, so the
 * call alone sets the flag.
 */
package com.aldevex.miredot.construction.reflection.interfaceannotations;

import com.aldevex.miredot.construction.reflection.AbstractHandler;
import com.aldevex.miredot.model.RestInterface;

import java.lang.annotation.Annotation;

public class ZippedAnnotationHandler extends AbstractHandler implements InterfaceAnnotationHandler {
    @Override
    public void handle(RestInterface restInterface, Annotation annotation) {
        restInterface.setZipped(true);
    }
}
