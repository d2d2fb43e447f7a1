/*
 * Builds the Javascript object for a documented response header, which holds two arrays: the
 * standard HTTP headers and the custom headers. Each array comes from running the header field
 * converter over the matching list, so every entry has the fieldName, comment and fullComment
 * shape.
 */
package com.aldevex.miredot.output.html.stringbuilders.javascript.converter;

import com.aldevex.miredot.model.header.DocumentedResponseHeader;
import com.aldevex.miredot.output.html.stringbuilders.javascript.AbstractJavascriptObjectStringConverter;
import com.aldevex.miredot.output.html.stringbuilders.javascript.JavascriptArrayStringBuilder;
import com.aldevex.miredot.output.html.stringbuilders.javascript.JavascriptObjectStringBuilder;

/**
 * Converter for the {@link DocumentedResponseHeader}
 */
public class DocumentedResponseHeader2JavascriptObjectStringConverter extends AbstractJavascriptObjectStringConverter<DocumentedResponseHeader> {

	/**
	 * {@inheritDoc}
	 */
	@Override
	public JavascriptObjectStringBuilder convert(DocumentedResponseHeader input) {
		// Both arrays are built before the object is opened and are then attached as properties,
		// so the shape of each entry is decided entirely by the header field converter.
		JavascriptArrayStringBuilder headers = new DocumentedHeaderField2JavascriptObjectStringConverter().convert(input.getHttpHeaders());
		JavascriptArrayStringBuilder customHeaders = new DocumentedHeaderField2JavascriptObjectStringConverter().convert(input.getCustomHeaders());

		return JavascriptObjectStringBuilder.create()
			.openObject()
			.writePropertyWithArray("headers", headers)
			.writePropertyWithArray("customHeaders", customHeaders)
			.closeObject();
	}
}
