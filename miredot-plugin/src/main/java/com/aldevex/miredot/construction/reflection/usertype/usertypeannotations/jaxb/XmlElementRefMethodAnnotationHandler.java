/*
 * Records a JAXB element-reference annotation placed on an accessor method. It derives the
 * property name from the method name and the property type from whichever signature the method
 * matches, then delegates to the shared XmlElementRefAnnotationHandler, falling back to
 * required=false.
 */
package com.aldevex.miredot.construction.reflection.usertype.usertypeannotations.jaxb;

import com.aldevex.miredot.construction.reflection.usertype.usertypeannotations.JacksonMethodAnnotationHandler;
import com.aldevex.miredot.construction.reflection.usertype.usertypeannotations.XmlElementRefAnnotationHandler;
import com.aldevex.miredot.model.objectmodel.TypeConstructionInfoContainer;
import com.aldevex.miredot.model.objectmodel.UserType;
import com.aldevex.miredot.util.UserTypeUtil;

import java.lang.annotation.Annotation;
import java.lang.reflect.Method;
import java.lang.reflect.Type;

import javax.xml.bind.annotation.XmlElementRef;

public class XmlElementRefMethodAnnotationHandler implements JacksonMethodAnnotationHandler {
	
	@Override
	public void handle(Method method, Annotation annotation, UserType type, TypeConstructionInfoContainer input) {
		Type fieldType = null;
		String fieldName = UserTypeUtil.getPropertyNameForMethodName(method.getName());
		
		// The input representation is checked first, so a matching method yields its first
		// parameter's type; only if that fails does an output match yield the return type.
		if (type.getJsonInTypeRepresentation().isCorrectSignature(method)) {
			fieldType = method.getGenericParameterTypes()[0];
		} else if (type.getJsonOutTypeRepresentation().isCorrectSignature(method)) {
			fieldType = method.getGenericReturnType();
		}
		
		// A method matching neither signature is skipped and records nothing.
		if (fieldType != null) {
			try {
				XmlElementRefAnnotationHandler.handle(
					fieldName, fieldType, (annotation instanceof XmlElementRef ? ((XmlElementRef) annotation).required() : ((jakarta.xml.bind.annotation.XmlElementRef) annotation).required()), type, input);
			} catch (NoSuchMethodError e) {
				XmlElementRefAnnotationHandler.handle(
					fieldName, fieldType, false, type, input);
			}
		}
	}

}
