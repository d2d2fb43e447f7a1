/*
 * Turns one documented header field into a Javascript object literal with three escaped string
 * properties: the field name under fieldName, plus its short and full comments. The response
 * header converter uses it to build each entry of its headers and customHeaders arrays.
 */
package com.aldevex.miredot.output.html.stringbuilders.javascript.converter;

import com.aldevex.miredot.model.header.DocumentedHeaderField;
import com.aldevex.miredot.output.html.stringbuilders.javascript.AbstractJavascriptObjectStringConverter;
import com.aldevex.miredot.output.html.stringbuilders.javascript.JavascriptObjectStringBuilder;

/**
 * Converter to convert a {@link DocumentedHeaderField} to a JavascriptObject.
 */
public class DocumentedHeaderField2JavascriptObjectStringConverter extends AbstractJavascriptObjectStringConverter<DocumentedHeaderField> {

	/**
	 * {@inheritDoc}
	 */
	@Override
	public JavascriptObjectStringBuilder convert(DocumentedHeaderField input) {
		return JavascriptObjectStringBuilder.create()
			.openObject()
			.writePropertyWithEscapedValue("fieldName", input.getName())
			.writePropertyWithEscapedValue("comment", input.getComment())
			.writePropertyWithEscapedValue("fullComment", input.getFullComment())
			.closeObject();
	}

}
