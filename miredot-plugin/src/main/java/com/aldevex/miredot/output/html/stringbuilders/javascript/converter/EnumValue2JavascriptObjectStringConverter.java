/*
 * Writes one enum constant as a Javascript object that holds its value under name, together with a
 * comment property.
 */
package com.aldevex.miredot.output.html.stringbuilders.javascript.converter;

import com.aldevex.miredot.application.MireDotPlugin;
import com.aldevex.miredot.model.objectmodel.EnumValue;
import com.aldevex.miredot.output.html.stringbuilders.javascript.AbstractJavascriptObjectStringConverter;
import com.aldevex.miredot.output.html.stringbuilders.javascript.JavascriptObjectStringBuilder;

/**
 * Convert an {@link EnumValue} to a {@link JavascriptObjectStringBuilder}.
 */
public class EnumValue2JavascriptObjectStringConverter extends AbstractJavascriptObjectStringConverter<EnumValue> {

	/**
	 * {@inheritDoc}
	 */
	@Override
	public JavascriptObjectStringBuilder convert(EnumValue input) {
		JavascriptObjectStringBuilder javascriptObjectStringBuilder = JavascriptObjectStringBuilder.create()
			.openObject()
			.writePropertyWithEscapedValue("name", input.getValue());

		// The comment appears only when full field documentation on hover is on and the constant
		// has a comment. For example, with the option off, even a documented constant gets comment
		// set to null, written through the plain writeProperty call rather than the escaped one.
		if (MireDotPlugin.getParams().isShowFullFieldDocumentationOnHover() && input.getComment() != null) {
			javascriptObjectStringBuilder.writePropertyWithEscapedValue("comment", input.getComment());
		} else {
			javascriptObjectStringBuilder.writeProperty("comment", "null");
		}

		return javascriptObjectStringBuilder.closeObject();
	}
}
