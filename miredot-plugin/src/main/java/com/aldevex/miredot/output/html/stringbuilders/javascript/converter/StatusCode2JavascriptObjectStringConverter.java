/*
 * Writes a REST status code as a Javascript object with its HTTP code and an escaped comment.
 */
package com.aldevex.miredot.output.html.stringbuilders.javascript.converter;

import com.aldevex.miredot.model.RestStatusCode;
import com.aldevex.miredot.output.html.stringbuilders.javascript.AbstractJavascriptObjectStringConverter;
import com.aldevex.miredot.output.html.stringbuilders.javascript.JavascriptObjectStringBuilder;

/**
 * Converter for the {@link RestStatusCode}
 */
public class StatusCode2JavascriptObjectStringConverter extends AbstractJavascriptObjectStringConverter<RestStatusCode> {

	/**
	 * {@inheritDoc}
	 */
	@Override
	public JavascriptObjectStringBuilder convert(RestStatusCode input) {
		// The HTTP code goes through writeProperty as the integer's decimal text, so 404 is
		// written as 404 without quotes, while the comment is escaped as a string.
		return JavascriptObjectStringBuilder.create()
			.openObject()
			.writeProperty("httpCode", Integer.toString(input.getHttpCode()))
			.writePropertyWithEscapedValue("comment", input.getComment())
			.closeObject();
	}

}
