package com.aldevex.miredot.construction.reflection.interfaceannotations;

import com.aldevex.miredot.model.RestInterface;

import java.lang.annotation.Annotation;

/**
 * A simple interface for being able to handle different annotations on interfaces.
 */
public interface InterfaceAnnotationHandler
{

    /**
     * The annotation may be null; the Consumes and Produces handlers then use their class-level
     * value.
     */
    void handle(RestInterface restInterface, Annotation annotation);

}
