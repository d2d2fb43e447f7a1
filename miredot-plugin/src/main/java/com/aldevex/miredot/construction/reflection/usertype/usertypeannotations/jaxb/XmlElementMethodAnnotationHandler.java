/*
 * Reads the name and required flag from a javax or jakarta XmlElement on a method and passes them
 * to JsonPropertyFieldHandler.handle. The property key comes from UserTypeUtil applied to the
 * method name. No getter or setter signature check is made, so every method passed in reaches the
 * shared handler.
 */
package com.aldevex.miredot.construction.reflection.usertype.usertypeannotations.jaxb;

import com.aldevex.miredot.construction.reflection.usertype.usertypeannotations.JacksonMethodAnnotationHandler;
import com.aldevex.miredot.construction.reflection.usertype.usertypeannotations.JsonPropertyFieldHandler;
import com.aldevex.miredot.model.objectmodel.TypeConstructionInfoContainer;
import com.aldevex.miredot.model.objectmodel.UserType;
import com.aldevex.miredot.util.UserTypeUtil;

import java.lang.annotation.Annotation;
import java.lang.reflect.Method;

import javax.xml.bind.annotation.XmlElement;

public class XmlElementMethodAnnotationHandler implements JacksonMethodAnnotationHandler {
	
	@Override
	public void handle(Method method, Annotation annotation, UserType type, TypeConstructionInfoContainer input) {
		// The same handler serves the javax and the jakarta annotation.
		boolean isJavax = annotation instanceof XmlElement;
		String rawName = isJavax ? ((XmlElement) annotation).name() : ((jakarta.xml.bind.annotation.XmlElement) annotation).name();
		boolean required = isJavax ? ((XmlElement) annotation).required() : ((jakarta.xml.bind.annotation.XmlElement) annotation).required();
		
		// JAXB's "##default" name marker is forwarded as "", like an unset @JsonProperty name.
		String name = rawName.equals("##default") ? "" : rawName;
		// The first argument is derived from the method name and not taken from the annotation.
		// The annotation's name, possibly "", goes second.
		JsonPropertyFieldHandler.handle(UserTypeUtil.getPropertyNameForMethodName(method.getName()), name, required, type, input);
	}

}
