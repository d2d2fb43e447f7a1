/*
 * Holds one analysis issue as plain private fields, each filled through its own setter. Only the
 * default constructor exists, no getter is declared, and no setter validates or copies its
 * argument, so any field left unset keeps its Java default.
 */
package com.aldevex.miredot.license.transferobjects;

import com.aldevex.miredot.model.analytics.IssueCategory;

/**
 * An analysis issue in the form sent to the licensing server.
 */
public class BuildIssue {

	/**
	 * Null until setCategory is called.
	 */
	private IssueCategory category;
	private String description;
	private String implementationClass;
	private String implementationMethod;
	/**
	 * The address and HTTP method are stored as plain strings, not parsed.
	 */
	private String url;
	private String httpMethod;
	private String entity;
	/**
	 * False unless setFailsBuild(true) is called.
	 */
	private boolean failsBuild;

	public void setCategory(IssueCategory category) {
		this.category = category;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setImplementationClass(String implementationClass) {
		this.implementationClass = implementationClass;
	}

	public void setImplementationMethod(String implementationMethod) {
		this.implementationMethod = implementationMethod;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public void setHttpMethod(String httpMethod) {
		this.httpMethod = httpMethod;
	}

	public void setEntity(String entity) {
		this.entity = entity;
	}

	public void setFailsBuild(boolean failsBuild) {
		this.failsBuild = failsBuild;
	}
}
