/*
 * Renders status codes as an array of objects holding the HTTP code, written without quotes, and
 * its escaped comment, which becomes null when getComment returns null.
 */
package com.aldevex.miredot.output.html.stringbuilders;

import com.aldevex.miredot.model.RestStatusCode;

import java.util.List;

public class SatusCodeStringBuilder extends AbstractJsonSetStringBuilder<RestStatusCode> {

	public SatusCodeStringBuilder(List<RestStatusCode> elements) {
		super(elements, false);
	}
	
	@Override
	protected String convertToString(RestStatusCode input, int tabs) {
		 return "{ \"httpCode\": " + input.getHttpCode() + ", \"comment\": " + escape(input.getComment()) + "}";
	}

}
