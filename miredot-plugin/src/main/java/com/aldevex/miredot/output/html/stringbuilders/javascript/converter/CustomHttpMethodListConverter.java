package com.aldevex.miredot.output.html.stringbuilders.javascript.converter;

import com.aldevex.miredot.model.HttpMethod;
import com.aldevex.miredot.output.html.stringbuilders.javascript.JavascriptArrayStringBuilder;
import com.aldevex.miredot.output.html.stringbuilders.javascript.JavascriptAssignmentStringBuilder;

import java.util.List;

/**
 * List of HttpMethods to Javascript code.
 */
public class CustomHttpMethodListConverter {

	/**
	 * Convert
	 *
	 * @param httpMethods The HttpMethods to convert to Javascript Code.
	 * @return The written Javascript code.
	 */
	public String convert(List<HttpMethod> httpMethods) {
		// The variable declaration is started first but assigned only at the end, once every
		// non-default method name is in the array.
		JavascriptAssignmentStringBuilder javascriptAssignmentStringBuilder = JavascriptAssignmentStringBuilder.create()
			.declareVariable("customHttpMethods");
		JavascriptArrayStringBuilder javascriptArrayStringBuilder = JavascriptArrayStringBuilder.create().openArray();
		// An empty list, or one holding only default methods, still yields the declared variable,
		// assigned an empty array.
		for (HttpMethod httpMethod : httpMethods) {
			// we are not interested in the default http methods.
			if (httpMethod.isDefault()) {
				continue;
			}

			// add it to the array
			javascriptArrayStringBuilder.addStringLiteral(httpMethod.getName());
		}

		return javascriptAssignmentStringBuilder.assignment(javascriptArrayStringBuilder.closeArray()).build(0);
	}

}
