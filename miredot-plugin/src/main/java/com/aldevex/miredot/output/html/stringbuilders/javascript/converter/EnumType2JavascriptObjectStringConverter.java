/*
 * Produces the Javascript object that describes an enum: a type tag of enum, its name, and a
 * values array built by the enum value converter. When the enum has a value representation, it
 * also adds a jsonValueMappings object that maps each constant's value to its representation
 * string, plus a jsonValueComment whose content depends on the plugin parameters.
 */
package com.aldevex.miredot.output.html.stringbuilders.javascript.converter;

import com.aldevex.miredot.application.MireDotPlugin;
import com.aldevex.miredot.model.objectmodel.EnumType;
import com.aldevex.miredot.model.objectmodel.EnumValue;
import com.aldevex.miredot.output.html.stringbuilders.javascript.AbstractJavascriptObjectStringConverter;
import com.aldevex.miredot.output.html.stringbuilders.javascript.JavascriptObjectStringBuilder;

/**
 * Convert an {@link EnumType} to a {@link JavascriptObjectStringBuilder}.
 */
public class EnumType2JavascriptObjectStringConverter extends AbstractJavascriptObjectStringConverter<EnumType> {

	/**
	 * {@inheritDoc}
	 */
	@Override
	public JavascriptObjectStringBuilder convert(EnumType input) {
		JavascriptObjectStringBuilder enumType = JavascriptObjectStringBuilder.create()
			.openObject()
			.writePropertyWithEscapedValue("type", "enum")
			.writePropertyWithEscapedValue("name", input.getName())
			.writePropertyWithArray("values", new EnumValue2JavascriptObjectStringConverter().convert(input.getValues()));

		// Without a representation, neither jsonValueMappings nor jsonValueComment is written, not
		// even as null.
		if (input.getEnumValueRepresentation() != null) {
			JavascriptObjectStringBuilder jsonValueMappings = JavascriptObjectStringBuilder.create().openObject();
			for (EnumValue enumValue : input.getValues()) {
				// Each constant's value is the key and its mapped string is the value. A constant
				// missing from the map looks up null.
				jsonValueMappings.writePropertyWithEscapedValue(enumValue.getValue(),
					input.getEnumValueRepresentation().getValueStringMap().get(enumValue));
			}
			jsonValueMappings.closeObject();

			enumType.writePropertyWithObject("jsonValueMappings", jsonValueMappings);
			// The comment is written only when full field documentation on hover is enabled and a
			// comment exists. Otherwise jsonValueComment is set to null through the plain
			// writeProperty call, which is used elsewhere for numbers and booleans, instead of as
			// an escaped string.
			if (MireDotPlugin.getParams().isShowFullFieldDocumentationOnHover() && input.getEnumValueRepresentation().getComment() != null) {
				enumType.writePropertyWithEscapedValue("jsonValueComment", input.getEnumValueRepresentation().getComment());
			} else {
				enumType.writeProperty("jsonValueComment", "null");
			}
		}

		// Closing comes last so that the optional properties above end up inside the object.
		return enumType.closeObject();
	}
}
