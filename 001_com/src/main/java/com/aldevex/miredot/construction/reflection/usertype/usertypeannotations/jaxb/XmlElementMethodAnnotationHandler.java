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
		XmlElement xmlElement = (XmlElement)annotation;
		
		// JAXB's "##default" name marker is forwarded as "", like an unset @JsonProperty name.
		String name = xmlElement.name().equals("##default") ? "" : xmlElement.name();
		JsonPropertyFieldHandler.handle(UserTypeUtil.getPropertyNameForMethodName(method.getName()), name, xmlElement.required(), type, input);
	}

}
