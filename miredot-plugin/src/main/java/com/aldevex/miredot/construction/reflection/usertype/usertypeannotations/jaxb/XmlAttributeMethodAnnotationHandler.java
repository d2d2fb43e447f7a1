/*
 * Reads the name and required flag from a javax or jakarta XmlAttribute on a method and passes
 * them to JsonPropertyFieldHandler.handle, together with the user type and container unchanged.
 * The property key comes from UserTypeUtil applied to the method name.
 */
package com.aldevex.miredot.construction.reflection.usertype.usertypeannotations.jaxb;

import com.aldevex.miredot.construction.reflection.usertype.usertypeannotations.JacksonMethodAnnotationHandler;
import com.aldevex.miredot.construction.reflection.usertype.usertypeannotations.JsonPropertyFieldHandler;
import com.aldevex.miredot.model.objectmodel.TypeConstructionInfoContainer;
import com.aldevex.miredot.model.objectmodel.UserType;
import com.aldevex.miredot.util.UserTypeUtil;

import java.lang.annotation.Annotation;
import java.lang.reflect.Method;

import javax.xml.bind.annotation.XmlAttribute;

public class XmlAttributeMethodAnnotationHandler implements JacksonMethodAnnotationHandler {
	
	@Override
	public void handle(Method method, Annotation annotation, UserType type, TypeConstructionInfoContainer input) {
		// The same handler serves the javax and the jakarta annotation.
		boolean isJavax = annotation instanceof XmlAttribute;
		// Any annotation that is not the javax type is cast to the jakarta type, so callers must
		// pass one of the two. Anything else fails here with ClassCastException.
		String rawName = isJavax ? ((XmlAttribute) annotation).name() : ((jakarta.xml.bind.annotation.XmlAttribute) annotation).name();
		boolean required = isJavax ? ((XmlAttribute) annotation).required() : ((jakarta.xml.bind.annotation.XmlAttribute) annotation).required();
		
		// JAXB's "##default" marker is mapped to "", matching @JsonProperty's empty default.
		String name = rawName.equals("##default") ? "" : rawName;
		JsonPropertyFieldHandler.handle(UserTypeUtil.getPropertyNameForMethodName(method.getName()), name, required, type, input);
	}

}
