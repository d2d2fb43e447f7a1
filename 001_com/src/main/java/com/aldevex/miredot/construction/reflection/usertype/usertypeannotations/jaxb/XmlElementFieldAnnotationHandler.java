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
		XmlElement xmlElement = (XmlElement)annotation;
		
		// "##default" marks an unset JAXB name and becomes "", the @JsonProperty default.
		String name = xmlElement.name().equals("##default") ? "" : xmlElement.name();
		JsonPropertyFieldHandler.handle(field.getName(), name, xmlElement.required(), type, input);
	}

}
