/*
 * A license response that pairs a list of signed per-project entries with a settings object. The
 * no-arg constructor leaves both null, and the one-argument constructor sets only projects. The
 * Builder starts with an empty list, can replace it or append to it, and build() hands over its
 * current values.
 */
package com.aldevex.miredot.license.transferobjects;

import java.util.ArrayList;
import java.util.List;

/**
 * The response form the license server.
 */
public class BuildResponseTo {

	private List<SignedResponse> projects;
	private BuildResponseSettingsTo settings;

	public BuildResponseTo() {
	}

	public BuildResponseTo(List<SignedResponse> projects) {
		this.projects = projects;
	}

	private BuildResponseTo(Builder builder) {
		// The builder's list is assigned without copying, so appending to the Builder after
		// build() also changes the built response.
		setProjects(builder.projects);
		setSettings(builder.settings);
	}


	public List<SignedResponse> getProjects() {
		return projects;
	}

	public void setProjects(List<SignedResponse> projects) {
		this.projects = projects;
	}

	public BuildResponseSettingsTo getSettings() {
		return settings;
	}

	public void setSettings(BuildResponseSettingsTo settings) {
		this.settings = settings;
	}

	public static final class Builder {

		/**
		 * Starts empty so addProject can be called without first calling projects(). Settings
		 * stays null unless given.
		 */
		private List<SignedResponse> projects = new ArrayList<>();
		private BuildResponseSettingsTo settings;

		public Builder() {}

		public Builder projects(List<SignedResponse> val) {
			// Replaces the list outright. Any later addProject adds to the caller's list, and
			// throws NullPointerException if val was null.
			projects = val;
			return this;
		}

		public Builder settings(BuildResponseSettingsTo val) {
			settings = val;
			return this;
		}

		public BuildResponseTo build() {
			return new BuildResponseTo(this);
		}

		public Builder addProject(SignedResponse project) {
			projects.add(project);
			return this;
		}

	}

}
