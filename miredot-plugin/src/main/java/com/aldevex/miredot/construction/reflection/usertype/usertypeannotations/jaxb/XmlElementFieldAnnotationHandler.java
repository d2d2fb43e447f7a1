/*
 * Reads the name and required flag from a javax or jakarta XmlElement on a field and passes them
 * to JsonPropertyFieldHandler.handle, together with the user type and container. The property key
 * is the field's own Java name.
 */
package com.aldevex.miredot.construction.reflection.usertype.usertypeannotations.jaxb;

import com.aldevex.miredot.construction.reflection.usertype.usertypeannotations.FieldAnnotationHandler;
import com.aldevex.miredot.construction.reflection.usertype.usertypeannotations.JsonPropertyFieldHandler;
import com.aldevex.miredot.model.objectmodel.TypeConstructionInfoContainer;
import com.aldevex.miredot.model.objectmodel.UserType;

import java.lang.annotation.Annotation;
import java.lang.reflect.Field;

import javax.xml.bind.annotation.XmlElement;

public class XmlElementFieldAnnotationHandler implements FieldAnnotationHandler {
	
	@Override
	public void handle(Field field, Annotation annotation, UserType type, TypeConstructionInfoContainer input) {
		// The same handler serves the javax and the jakarta annotation.
		boolean isJavax = annotation instanceof XmlElement;
		String rawName = isJavax ? ((XmlElement) annotation).name() : ((jakarta.xml.bind.annotation.XmlElement) annotation).name();
		// Both values come from the annotation class chosen by isJavax. Any annotation other than
		// the two XmlElement types makes the jakarta cast throw ClassCastException.
		boolean required = isJavax ? ((XmlElement) annotation).required() : ((jakarta.xml.bind.annotation.XmlElement) annotation).required();
		
		// "##default" marks an unset JAXB name and becomes "", the @JsonProperty default.
		String name = rawName.equals("##default") ? "" : rawName;
		JsonPropertyFieldHandler.handle(field.getName(), name, required, type, input);
	}

}
