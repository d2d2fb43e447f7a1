/*
 * Declares a callback that applies one annotation found on a field to a UserType, given the
 * reflected field and the shared construction container.
 */
package com.aldevex.miredot.construction.reflection.usertype.usertypeannotations;

import com.aldevex.miredot.model.objectmodel.TypeConstructionInfoContainer;
import com.aldevex.miredot.model.objectmodel.UserType;

import java.lang.annotation.Annotation;
import java.lang.reflect.Field;

public interface JacksonFieldAnnotationHandler {

	public void handle(Field field, Annotation annotation, UserType userType,
			TypeConstructionInfoContainer container);
}
