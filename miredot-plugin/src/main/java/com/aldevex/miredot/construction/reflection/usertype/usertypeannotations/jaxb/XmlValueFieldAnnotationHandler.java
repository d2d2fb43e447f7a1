/*
 * Renames the field carrying a JAXB value annotation to "value" in both the input and the output
 * JSON representation.
 */
package com.aldevex.miredot.construction.reflection.usertype.usertypeannotations.jaxb;

import com.aldevex.miredot.construction.reflection.usertype.usertypeannotations.FieldAnnotationHandler;
import com.aldevex.miredot.model.objectmodel.TypeConstructionInfoContainer;
import com.aldevex.miredot.model.objectmodel.UserType;

import java.lang.annotation.Annotation;
import java.lang.reflect.Field;

public class XmlValueFieldAnnotationHandler implements FieldAnnotationHandler {

	@Override
	public void handle(Field field, Annotation annotation, UserType type, TypeConstructionInfoContainer input) {
		// Each representation is renamed separately, keyed by the Java field name.
		type.getJsonInTypeRepresentation().renameField(field.getName(), "value");
		type.getJsonOutTypeRepresentation().renameField(field.getName(), "value");
	}

}
