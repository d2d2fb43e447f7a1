/*
 * Names one REST interface by four strings: its URL, HTTP method, implementing class and
 * implementing method. It can be made with all four values at once, or empty and then filled by
 * setters. The fields stay null until set, and no value is checked.
 */
package com.aldevex.miredot.license.transferobjects;

public class RestInterfaceIdentifierTo {
	private String url;
	private String httpMethod;
	private String implementingClass;
	private String implementingMethod;

	public RestInterfaceIdentifierTo() {
		
	}

	/**
	 * All four parameters are Strings, so swapping two of them still compiles. Callers must keep
	 * the order url, httpMethod, implementingClass, implementingMethod.
	 */
	public RestInterfaceIdentifierTo(String url, String httpMethod, String implementingClass, String implementingMethod) {
		this.url = url;
		this.httpMethod = httpMethod;
		this.implementingClass = implementingClass;
		this.implementingMethod = implementingMethod;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getHttpMethod() {
		return httpMethod;
	}

	public void setHttpMethod(String httpMethod) {
		this.httpMethod = httpMethod;
	}

	public String getImplementingClass() {
		return implementingClass;
	}

	public void setImplementingClass(String implementingClass) {
		this.implementingClass = implementingClass;
	}

	public String getImplementingMethod() {
		return implementingMethod;
	}

	public void setImplementingMethod(String implementingMethod) {
		this.implementingMethod = implementingMethod;
	}
}
