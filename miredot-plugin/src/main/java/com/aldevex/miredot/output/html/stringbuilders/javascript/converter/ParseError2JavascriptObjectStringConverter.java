/*
 * Turns a parse error into a Javascript object with five escaped string properties: the class and
 * method names, the exception's name and message, and the stack trace. Each getter is read once
 * and written in that fixed order, and no value is checked for null here.
 */
package com.aldevex.miredot.output.html.stringbuilders.javascript.converter;

import com.aldevex.miredot.model.ParseError;
import com.aldevex.miredot.output.html.stringbuilders.javascript.AbstractJavascriptObjectStringConverter;
import com.aldevex.miredot.output.html.stringbuilders.javascript.JavascriptObjectStringBuilder;

/**
 * Converter for the {@link ParseError} to transform it into a
 * {@link JavascriptObjectStringBuilder}.
 */
public class ParseError2JavascriptObjectStringConverter extends AbstractJavascriptObjectStringConverter<ParseError> {

	/**
	 * {@inheritDoc}
	 */
	@Override
	public JavascriptObjectStringBuilder convert(ParseError input) {
		return JavascriptObjectStringBuilder.create()
			.openObject()
			.writePropertyWithEscapedValue("class", input.getClassName())
			.writePropertyWithEscapedValue("method", input.getMethodName())
			.writePropertyWithEscapedValue("exception", input.getExceptionName())
			.writePropertyWithEscapedValue("exceptionmessage", input.getExceptionMessage())
			.writePropertyWithEscapedValue("stacktrace", input.getStackTrace())
			.closeObject();
	}

}
