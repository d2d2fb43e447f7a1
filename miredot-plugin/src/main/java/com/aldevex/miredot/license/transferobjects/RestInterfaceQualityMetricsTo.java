/*
 * Documentation quality figures for one REST interface: an identifier, two yes/no flags, and
 * documented-out-of-total ratios for parameters, exceptions and status codes. The four-string
 * constructor builds the identifier directly, and the setters fill in the rest.
 */
package com.aldevex.miredot.license.transferobjects;

public class RestInterfaceQualityMetricsTo {

	/**
	 * Null when the no-arg constructor is used, until setIdentifier is called.
	 */
	private RestInterfaceIdentifierTo identifier;

	/**
	 * Both flags default to false, so an entry with no flags set reads as neither true.
	 */
	private boolean summaryOrComment;

	private boolean summaryDiffersFromComment;
	
	/**
	 * All three ratios are null until set. A reader must tell a missing ratio apart from one like
	 * 0 of 0.
	 */
	private RatioTo parameters;

	private RatioTo exceptions;
			
	private RatioTo statusCodes;
	
	public RestInterfaceQualityMetricsTo() {
		
	}
	
	/**
	 * Passes its four arguments to the identifier in the same order. It leaves the flags false and
	 * the three ratios null.
	 */
	public RestInterfaceQualityMetricsTo(String url, String httpMethod, String implementingClass, String implementingMethod) {
		this.identifier = new RestInterfaceIdentifierTo(url, httpMethod, implementingClass, implementingMethod);
	}

	public RestInterfaceIdentifierTo getIdentifier() {
		return identifier;
	}

	public void setIdentifier(RestInterfaceIdentifierTo identifier) {
		this.identifier = identifier;
	}

	public boolean isSummaryOrComment() {
		return summaryOrComment;
	}

	public void setSummaryOrComment(boolean summaryOrComment) {
		this.summaryOrComment = summaryOrComment;
	}

	public boolean isSummaryDiffersFromComment() {
		return summaryDiffersFromComment;
	}

	public void setSummaryDiffersFromComment(boolean summaryDiffersFromComment) {
		this.summaryDiffersFromComment = summaryDiffersFromComment;
	}

	public RatioTo getParameters() {
		return parameters;
	}

	public void setParameters(RatioTo parameters) {
		this.parameters = parameters;
	}

	public RatioTo getExceptions() {
		return exceptions;
	}

	public void setExceptions(RatioTo exceptions) {
		this.exceptions = exceptions;
	}

	public RatioTo getStatusCodes() {
		return statusCodes;
	}

	public void setStatusCodes(RatioTo statusCodes) {
		this.statusCodes = statusCodes;
	}
}
