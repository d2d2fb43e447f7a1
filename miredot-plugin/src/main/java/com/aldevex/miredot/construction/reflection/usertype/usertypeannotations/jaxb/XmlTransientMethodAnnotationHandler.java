/*
 * Treats a JAXB transient annotation on an accessor method as an ignore on the property named
 * after that method, delegating to JsonIgnoreFieldHandler.
 */
package com.aldevex.miredot.construction.reflection.usertype.usertypeannotations.jaxb;

import com.aldevex.miredot.construction.reflection.usertype.usertypeannotations.JacksonMethodAnnotationHandler;
import com.aldevex.miredot.construction.reflection.usertype.usertypeannotations.JsonIgnoreFieldHandler;
import com.aldevex.miredot.model.objectmodel.TypeConstructionInfoContainer;
import com.aldevex.miredot.model.objectmodel.UserType;
import com.aldevex.miredot.util.UserTypeUtil;

import java.lang.annotation.Annotation;
import java.lang.reflect.Method;

public class XmlTransientMethodAnnotationHandler implements JacksonMethodAnnotationHandler {
	
	@Override
	public void handle(Method method, Annotation annotation, UserType type, TypeConstructionInfoContainer input) {
		// Unlike the field variant, no visibility check is made here; the decision rests entirely
		// with JsonIgnoreFieldHandler.
		JsonIgnoreFieldHandler.handle(UserTypeUtil.getPropertyNameForMethodName(method.getName()), true, type, input);
	}

}
