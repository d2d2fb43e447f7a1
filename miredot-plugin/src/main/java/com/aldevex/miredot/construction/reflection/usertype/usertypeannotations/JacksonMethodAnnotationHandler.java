/*
 * Declares a callback that applies one annotation found on a method to a UserType, given the
 * reflected method and the shared construction container.
 */
package com.aldevex.miredot.construction.reflection.usertype.usertypeannotations;

import com.aldevex.miredot.model.objectmodel.TypeConstructionInfoContainer;
import com.aldevex.miredot.model.objectmodel.UserType;

import java.lang.annotation.Annotation;
import java.lang.reflect.Method;

public interface JacksonMethodAnnotationHandler {

	public void handle(Method method, Annotation annotation, UserType userType,
			TypeConstructionInfoContainer container);
}
