/*
 * A mutable bean that holds five text values about a build: build system, plugin version, Java
 * version, Java vendor and REST framework. Each getter and setter only stores or returns its
 * value, with no checks.
 */
package com.aldevex.miredot.license.transferobjects;

/**
 * The build statistics uploaded for each project of a valid online licence.
 */
public class BuildStatistics {

	/**
	 * All fields stay null until their setter is called. The setters accept any value, including
	 * null or empty text.
	 */
	private String buildSystem;
	private String pluginVersion;
	private String javaVersion;
	private String javaVendor;
	private String restFramework;

	public String getBuildSystem() {
		return buildSystem;
	}

	public void setBuildSystem(String buildSystem) {
		this.buildSystem = buildSystem;
	}

	public String getPluginVersion() {
		return pluginVersion;
	}

	public void setPluginVersion(String pluginVersion) {
		this.pluginVersion = pluginVersion;
	}

	public String getJavaVersion() {
		return javaVersion;
	}

	public void setJavaVersion(String javaVersion) {
		this.javaVersion = javaVersion;
	}

	public String getJavaVendor() {
		return javaVendor;
	}

	public void setJavaVendor(String javaVendor) {
		this.javaVendor = javaVendor;
	}

	public String getRestFramework() {
		return restFramework;
	}

	public void setRestFramework(String restFramework) {
		this.restFramework = restFramework;
	}
}
