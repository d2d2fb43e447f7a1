/*
 * Applies a JAXB type annotation's property order to the user type by forwarding its propOrder
 * array to the shared property-order handler.
 */
package com.aldevex.miredot.construction.reflection.usertype.usertypeannotations.jaxb;

import com.aldevex.miredot.construction.reflection.usertype.usertypeannotations.JacksonClassAnnotationHandler;
import com.aldevex.miredot.construction.reflection.usertype.usertypeannotations.JsonPropertyOrderClassHandler;
import com.aldevex.miredot.model.objectmodel.TypeConstructionInfoContainer;
import com.aldevex.miredot.model.objectmodel.UserType;

import java.lang.annotation.Annotation;

import javax.xml.bind.annotation.XmlType;

public class XmlTypeClassAnnotationHandler implements JacksonClassAnnotationHandler {

	@Override
	public void handle(Class cls, Annotation annotation, UserType type, TypeConstructionInfoContainer input) {
		XmlType xmlType = (XmlType)annotation;
		
		// Essentially a @JsonPropertyOrder
		if (xmlType.propOrder().length != 1 || !xmlType.propOrder()[0].equals("")) {
			// A propOrder of exactly one empty string, the annotation's default, is skipped. By
			// contrast, {"b","a"} has length 2 and is forwarded, as is an empty array.
			JsonPropertyOrderClassHandler.handle(cls, xmlType.propOrder(), false, type, input);
		}
	}

}
