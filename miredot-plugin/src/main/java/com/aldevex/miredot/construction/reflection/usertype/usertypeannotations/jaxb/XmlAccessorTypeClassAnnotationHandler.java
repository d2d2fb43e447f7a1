/*
 * Translates a JAXB accessor-type annotation on a class into Jackson-style auto-detection settings
 * on the user type, so later property discovery sees the fields or accessors JAXB would bind. The
 * same four settings (getter, is-getter, setter and field) are written into the visibility of each
 * of the type's two JSON representations.
 */
package com.aldevex.miredot.construction.reflection.usertype.usertypeannotations.jaxb;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.PropertyAccessor;
import com.aldevex.miredot.construction.reflection.usertype.UserTypeVisibility;
import com.aldevex.miredot.construction.reflection.usertype.usertypeannotations.JacksonClassAnnotationHandler;
import com.aldevex.miredot.model.objectmodel.TypeConstructionInfoContainer;
import com.aldevex.miredot.model.objectmodel.UserType;

import java.lang.annotation.Annotation;

import javax.xml.bind.annotation.XmlAccessorType;

public class XmlAccessorTypeClassAnnotationHandler implements JacksonClassAnnotationHandler {
	
	@Override
	public void handle(Class cls, Annotation annotation, UserType type, TypeConstructionInfoContainer input) {
		XmlAccessorType accessorType = (XmlAccessorType)annotation;
		
		// Runs once with each flag value, so both representations fetched through
		// getJsonTypeRepresentation end up with identical visibility.
		for (boolean in: new boolean[] { true, false }) {
			UserTypeVisibility visibility = type.getJsonTypeRepresentation(in).getVisibility();
			
			switch (accessorType.value()) {
				// Field access: methods are never auto-detected, while fields of any access level,
				// private ones included, are.
				case FIELD:
					visibility.setAccessorVisibility(PropertyAccessor.GETTER, JsonAutoDetect.Visibility.NONE);
					visibility.setAccessorVisibility(PropertyAccessor.IS_GETTER, JsonAutoDetect.Visibility.NONE);
					visibility.setAccessorVisibility(PropertyAccessor.SETTER, JsonAutoDetect.Visibility.NONE);
					visibility.setAccessorVisibility(PropertyAccessor.FIELD, JsonAutoDetect.Visibility.ANY);
					break;
				// Property access: only public getters, is-getters and setters count, and fields
				// are not detected.
				case PROPERTY:
					visibility.setAccessorVisibility(PropertyAccessor.GETTER, JsonAutoDetect.Visibility.PUBLIC_ONLY);
					visibility.setAccessorVisibility(PropertyAccessor.IS_GETTER, JsonAutoDetect.Visibility.PUBLIC_ONLY);
					visibility.setAccessorVisibility(PropertyAccessor.SETTER, JsonAutoDetect.Visibility.PUBLIC_ONLY);
					visibility.setAccessorVisibility(PropertyAccessor.FIELD, JsonAutoDetect.Visibility.NONE);
					break;
				// Public members: public methods and public fields are both detected.
				case PUBLIC_MEMBER:
					visibility.setAccessorVisibility(PropertyAccessor.GETTER, JsonAutoDetect.Visibility.PUBLIC_ONLY);
					visibility.setAccessorVisibility(PropertyAccessor.IS_GETTER, JsonAutoDetect.Visibility.PUBLIC_ONLY);
					visibility.setAccessorVisibility(PropertyAccessor.SETTER, JsonAutoDetect.Visibility.PUBLIC_ONLY);
					visibility.setAccessorVisibility(PropertyAccessor.FIELD, JsonAutoDetect.Visibility.PUBLIC_ONLY);
					break;
				// No access type: nothing is detected by visibility alone, so a property shows up
				// only if it is marked some other way.
				case NONE:
					visibility.setAccessorVisibility(PropertyAccessor.GETTER, JsonAutoDetect.Visibility.NONE);
					visibility.setAccessorVisibility(PropertyAccessor.IS_GETTER, JsonAutoDetect.Visibility.NONE);
					visibility.setAccessorVisibility(PropertyAccessor.SETTER, JsonAutoDetect.Visibility.NONE);
					visibility.setAccessorVisibility(PropertyAccessor.FIELD, JsonAutoDetect.Visibility.NONE);
					break;
			}
		}
	}

}
