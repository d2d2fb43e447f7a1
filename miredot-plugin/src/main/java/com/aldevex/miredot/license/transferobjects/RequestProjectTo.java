/*
 * Describes one project by group id, artifact id and interface count. Values are set on the nested
 * Builder with chained calls, and build then copies them into a new instance that has no setters.
 */
package com.aldevex.miredot.license.transferobjects;

/**
 * One project of the request sent to the licensing server.
 */
public class RequestProjectTo {

	private String groupId;
	private String artifactId;
	private int nbInterfaces;

	/**
	 * Reads the builder's values at the moment build is called, so later changes to that builder
	 * do not reach this object.
	 */
	private RequestProjectTo(Builder builder) {
		groupId = builder.groupId;
		artifactId = builder.artifactId;
		nbInterfaces = builder.nbInterfaces;
	}

	public String getGroupId() {
		return groupId;
	}

	public String getArtifactId() {
		return artifactId;
	}

	public int getNbInterfaces() {
		return nbInterfaces;
	}

	/**
	 * Unset names stay null and nbInterfaces stays 0. No value is checked, so build succeeds even
	 * when nothing was set.
	 */
	public static class Builder {

		private String groupId;
		private String artifactId;
		private int nbInterfaces;

		public Builder setGroupId(String groupId) {
			this.groupId = groupId;
			return this;
		}

		public Builder setArtifactId(String artifactId) {
			this.artifactId = artifactId;
			return this;
		}

		public Builder setNbInterfaces(int nbInterfaces) {
			this.nbInterfaces = nbInterfaces;
			return this;
		}

		public RequestProjectTo build() {
			return new RequestProjectTo(this);
		}
	}
}
