/*
 * Declares a callback that applies one annotation found on a constructor to a UserType, given the
 * reflected constructor and the shared construction container.
 */
package com.aldevex.miredot.construction.reflection.usertype.usertypeannotations;

import com.aldevex.miredot.model.objectmodel.TypeConstructionInfoContainer;
import com.aldevex.miredot.model.objectmodel.UserType;

import java.lang.annotation.Annotation;
import java.lang.reflect.Constructor;

public interface JacksonConstructorAnnotationHandler {

	public void handle(Constructor constructor, Annotation annotation, UserType userType,
			TypeConstructionInfoContainer container);
}
