/*
 * Renames the property behind an accessor method carrying a JAXB value annotation to "value" in
 * both the input and the output JSON representation.
 */
package com.aldevex.miredot.construction.reflection.usertype.usertypeannotations.jaxb;

import com.aldevex.miredot.construction.reflection.usertype.usertypeannotations.JacksonMethodAnnotationHandler;
import com.aldevex.miredot.model.objectmodel.TypeConstructionInfoContainer;
import com.aldevex.miredot.model.objectmodel.UserType;
import com.aldevex.miredot.util.UserTypeUtil;

import java.lang.annotation.Annotation;
import java.lang.reflect.Method;

public class XmlValueMethodAnnotationHandler implements JacksonMethodAnnotationHandler {
	
	@Override
	public void handle(Method method, Annotation annotation, UserType type, TypeConstructionInfoContainer input) {
		// The old name is derived from the method name with UserTypeUtil, so it has to match the
		// name the representations already hold for that property.
		String oldName = UserTypeUtil.getPropertyNameForMethodName(method.getName());
		
		type.getJsonInTypeRepresentation().renameField(oldName, "value");
		type.getJsonOutTypeRepresentation().renameField(oldName, "value");
	}

}
