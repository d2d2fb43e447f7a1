/*
 * Declares a callback that applies one annotation found on a class to a UserType, with the shared
 * construction container passed along.
 */
package com.aldevex.miredot.construction.reflection.usertype.usertypeannotations;

import com.aldevex.miredot.model.objectmodel.TypeConstructionInfoContainer;
import com.aldevex.miredot.model.objectmodel.UserType;

import java.lang.annotation.Annotation;

public interface JacksonClassAnnotationHandler {

	public void handle(Class clazz, Annotation annotation, UserType userType,
			TypeConstructionInfoContainer container);
}
