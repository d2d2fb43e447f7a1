/*
 * Excludes a field marked transient by JAXB from each JSON representation in which that field
 * would otherwise be visible.
 */
package com.aldevex.miredot.construction.reflection.usertype.usertypeannotations.jaxb;

import com.aldevex.miredot.construction.reflection.usertype.usertypeannotations.FieldAnnotationHandler;
import com.aldevex.miredot.model.objectmodel.TypeConstructionInfoContainer;
import com.aldevex.miredot.model.objectmodel.UserType;

import java.lang.annotation.Annotation;
import java.lang.reflect.Field;

public class XmlTransientFieldAnnotationHandler implements FieldAnnotationHandler {
	
	@Override
	public void handle(Field field, Annotation annotation, UserType type, TypeConstructionInfoContainer input) {
		// The check uses the visibility settings in place when this runs, so a field hidden by the
		// current settings gets no ignore entry in that representation.
		if (type.getJsonInTypeRepresentation().getVisibility().isFieldVisible(field)) {
			type.getJsonInTypeRepresentation().addIgnoreProperty(field.getName());
		}
		
		if (type.getJsonOutTypeRepresentation().getVisibility().isFieldVisible(field)) {
			type.getJsonOutTypeRepresentation().addIgnoreProperty(field.getName());
		}
	}

}
