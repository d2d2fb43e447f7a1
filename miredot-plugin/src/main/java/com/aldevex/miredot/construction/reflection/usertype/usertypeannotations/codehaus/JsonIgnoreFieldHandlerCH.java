/*
 * Forwards a field's org.codehaus.jackson JsonIgnore annotation to the shared
 * JsonIgnoreFieldHandler, passing the field's name together with the annotation's boolean value.
 */
package com.aldevex.miredot.construction.reflection.usertype.usertypeannotations.codehaus;

import com.aldevex.miredot.construction.reflection.usertype.usertypeannotations.FieldAnnotationHandler;
import com.aldevex.miredot.construction.reflection.usertype.usertypeannotations.JsonIgnoreFieldHandler;
import com.aldevex.miredot.model.objectmodel.TypeConstructionInfoContainer;
import com.aldevex.miredot.model.objectmodel.UserType;

import java.lang.annotation.Annotation;
import java.lang.reflect.Field;

import org.codehaus.jackson.annotate.JsonIgnore;

public class JsonIgnoreFieldHandlerCH implements FieldAnnotationHandler {

    @Override
    public void handle(Field field, Annotation annotation, UserType type, TypeConstructionInfoContainer input) {
        // The cast requires that this handler is only invoked with a JsonIgnore annotation; any
        // other annotation type raises a ClassCastException.
        JsonIgnoreFieldHandler.handle(field.getName(), ((JsonIgnore) annotation).value(), type, input);
    }
}
