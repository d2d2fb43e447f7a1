/*
 * Maps a JAXB attribute annotation on a field to a named, optionally required JSON property. It
 * reads the annotation's name and required flag and passes them, along with the field's own name,
 * to the shared JsonPropertyFieldHandler.
 */
package com.aldevex.miredot.construction.reflection.usertype.usertypeannotations.jaxb;

import com.aldevex.miredot.construction.reflection.usertype.usertypeannotations.FieldAnnotationHandler;
import com.aldevex.miredot.construction.reflection.usertype.usertypeannotations.JsonPropertyFieldHandler;
import com.aldevex.miredot.model.objectmodel.TypeConstructionInfoContainer;
import com.aldevex.miredot.model.objectmodel.UserType;

import java.lang.annotation.Annotation;
import java.lang.reflect.Field;

import javax.xml.bind.annotation.XmlAttribute;

public class XmlAttributeFieldAnnotationHandler implements FieldAnnotationHandler {

	@Override
	public void handle(Field field, Annotation annotation, UserType type, TypeConstructionInfoContainer input) {
		// The same handler serves the javax and the jakarta annotation.
		boolean isJavax = annotation instanceof XmlAttribute;
		String rawName = isJavax ? ((XmlAttribute) annotation).name() : ((jakarta.xml.bind.annotation.XmlAttribute) annotation).name();
		boolean required = isJavax ? ((XmlAttribute) annotation).required() : ((jakarta.xml.bind.annotation.XmlAttribute) annotation).required();
		
		// The marker "##default" means no explicit name was given and becomes "". For example,
		// name "id" stays "id", while an unnamed attribute passes "" alongside the field name.
		String name = rawName.equals("##default") ? "" : rawName;
		JsonPropertyFieldHandler.handle(field.getName(), name, required, type, input);
	}

}
