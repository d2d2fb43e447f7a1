/*
 * Records a JAXB element-reference annotation on a field by handing its name, generic type and
 * required flag to the shared XmlElementRefAnnotationHandler, accepting both the javax and the
 * jakarta annotation.
 */
package com.aldevex.miredot.construction.reflection.usertype.usertypeannotations.jaxb;

import com.aldevex.miredot.construction.reflection.usertype.usertypeannotations.FieldAnnotationHandler;
import com.aldevex.miredot.construction.reflection.usertype.usertypeannotations.XmlElementRefAnnotationHandler;
import com.aldevex.miredot.model.objectmodel.TypeConstructionInfoContainer;
import com.aldevex.miredot.model.objectmodel.UserType;

import java.lang.annotation.Annotation;
import java.lang.reflect.Field;

import javax.xml.bind.annotation.XmlElementRef;

public class XmlElementRefFieldAnnotationHandler implements FieldAnnotationHandler {
	
	@Override
	public void handle(Field field, Annotation annotation, UserType type, TypeConstructionInfoContainer input) {
		try {
			XmlElementRefAnnotationHandler.handle(
				field.getName(), field.getGenericType(), (annotation instanceof XmlElementRef ? ((XmlElementRef) annotation).required() : ((jakarta.xml.bind.annotation.XmlElementRef) annotation).required()), type, input);
		} catch (NoSuchMethodError e) {
			XmlElementRefAnnotationHandler.handle(
				field.getName(), field.getGenericType(), false, type, input);
		}
	}

}
