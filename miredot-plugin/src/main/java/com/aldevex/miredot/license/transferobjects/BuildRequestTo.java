/*
 * A license request that holds a client build time and a list of project entries. The nested
 * Builder gathers both values, and build() passes them to a private constructor. The setters let
 * the same object be filled field by field instead.
 */
package com.aldevex.miredot.license.transferobjects;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * The request that will be sent to the licensing server.
 */
public class BuildRequestTo {

	private long clientBuildTime;
	/**
	 * Starts as an empty list, so an object made with the no-arg constructor has no null list
	 * until setProjects is called.
	 */
	private List<RequestProjectTo> projects = new ArrayList<>();

	public BuildRequestTo() {
	}

	private BuildRequestTo(Builder builder) {
		clientBuildTime = builder.clientBuildTime;
		// The builder's list is stored as it is, so two objects built from one Builder share the
		// same list.
		projects = builder.projects;
	}

	public long getClientBuildTime() {
		return clientBuildTime;
	}

	public void setClientBuildTime(long clientBuildTime) {
		this.clientBuildTime = clientBuildTime;
	}

	public List<RequestProjectTo> getProjects() {
		return projects;
	}

	public void setProjects(List<RequestProjectTo> projects) {
		this.projects = projects;
	}

	public static class Builder {

		private long clientBuildTime;
		private List<RequestProjectTo> projects = new ArrayList<>();

		public Builder setClientBuildTime(long clientBuildTime) {
			this.clientBuildTime = clientBuildTime;
			return this;
		}

		public Builder setProjects(Collection<RequestProjectTo> projects) {
			// Copies the given collection, so later changes to the caller's collection do not
			// reach the built request. A null argument throws NullPointerException.
			this.projects = new ArrayList<>(projects);
			return this;
		}

		public BuildRequestTo build() {
			return new BuildRequestTo(this);
		}

	}

}
