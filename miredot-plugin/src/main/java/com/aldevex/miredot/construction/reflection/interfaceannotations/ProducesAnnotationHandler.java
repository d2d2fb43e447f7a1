/*
 * Records the media types a REST method returns on its RestInterface. It reads them from the
 * annotation passed to handle or, when that is null, from a class-level @Produces stored earlier
 * through setClassLevelProduces. That setter must therefore run before handle is called for the
 * class's methods.
 */
package com.aldevex.miredot.construction.reflection.interfaceannotations;

import com.aldevex.miredot.construction.reflection.AbstractHandler;
import com.aldevex.miredot.model.RestInterface;

import java.lang.annotation.Annotation;

import javax.ws.rs.Produces;

public class ProducesAnnotationHandler extends AbstractHandler implements InterfaceAnnotationHandler {
    private Produces classLevel;

    @Override
    public void handle(RestInterface restInterface, Annotation annotation) {
        Annotation annotationToUse = annotation == null ? classLevel : annotation;

        // When there is neither a method-level nor a class-level annotation, the interface is left
        // untouched.
        if (annotationToUse != null) {
            String rawExtract = extractValueFromAnnotation(annotationToUse.toString());
            // A null extract still sets produces, to an empty array rather than leaving it unset.
            if (rawExtract == null) {
                restInterface.setProduces(new String[0]);
            }
            else {
                // drop the enclosing first and last characters, then split the listed media types
                restInterface.setProduces(rawExtract.substring(1, rawExtract.length() -1).split(","));
            }
        }
    }

    public void setClassLevelProduces(Produces producesAnnotation) {
        classLevel = producesAnnotation;
    }
}
