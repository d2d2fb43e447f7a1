package com.aldevex.miredot.output.html.stringbuilders.javascript.converter;

import com.aldevex.miredot.model.SingleRestParameter;
import com.aldevex.miredot.model.restprojectmodel.RestProjectModel;
import com.aldevex.miredot.output.html.HtmlOutputBuilder;
import com.aldevex.miredot.output.html.stringbuilders.javascript.AbstractJavascriptObjectStringConverter;
import com.aldevex.miredot.output.html.stringbuilders.javascript.JavascriptObjectStringBuilder;

/**
 * Converter that converts a {@link SingleRestParameter} to a {@link JavascriptObjectStringBuilder}.
 * This is used for the parameter section in the Javascript part of the documentation.
 */
public class SingleRestParameter2JavascriptObjectStringConverter extends AbstractJavascriptObjectStringConverter<SingleRestParameter> {

	private final RestProjectModel model;
	private final boolean in;

	/**
	 * @param model The model to use.
	 * @param in    Whether or not to convert the type for a request body (in = true).
	 */
	public SingleRestParameter2JavascriptObjectStringConverter(RestProjectModel model, boolean in) {
		this.model = model;
		this.in = in;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public JavascriptObjectStringBuilder convert(SingleRestParameter input) {
		// A null parameter yields an empty object rather than failing.
		JavascriptObjectStringBuilder javascriptObjectStringBuilder = JavascriptObjectStringBuilder.create().openObject();

		if (input != null) {
			// Name, defaultValue and jaxrs are left out when absent. typeValue and comment are
			// always written once the input is non-null.
			if (input.getName() != null) {
				javascriptObjectStringBuilder.writePropertyWithEscapedValue("name", input.getName());
			}

			if (input.getDefaultValue() != null) {
				javascriptObjectStringBuilder.writePropertyWithEscapedValue("defaultValue", input.getDefaultValue());
			}

			// The type is resolved through HtmlOutputBuilder.toJsonType with this converter's
			// model and in, so the same parameter type can differ between request and response.
			javascriptObjectStringBuilder.writePropertyWithObject("typeValue", HtmlOutputBuilder.toJsonType(input.getType(), model, in));
			javascriptObjectStringBuilder.writePropertyWithEscapedValue("comment", input.getComment());

			if (input.getParameterType() != null) {
				// jaxrs holds the parameter kind in its toString form.
				javascriptObjectStringBuilder.writePropertyWithEscapedValue("jaxrs", input.getParameterType().toString());
			}
		}

		return javascriptObjectStringBuilder.closeObject();
	}
}
