/*
 * Response settings that hold a single flag, which can be set through a setter or through the
 * nested Builder's build().
 */
package com.aldevex.miredot.license.transferobjects;

public class BuildResponseSettingsTo {

	/**
	 * Stays false unless the setter or the builder sets it.
	 */
	private boolean documentationQualityMetricsEnabled;

	public BuildResponseSettingsTo() {}

	private BuildResponseSettingsTo(Builder builder) {
		// Goes through the public setter, so any logic later added there also applies to objects
		// built by the Builder.
		setDocumentationQualityMetricsEnabled(builder.documentationQualityMetricsEnabled);
	}

	public boolean isDocumentationQualityMetricsEnabled() {
		return documentationQualityMetricsEnabled;
	}

	public void setDocumentationQualityMetricsEnabled(boolean documentationQualityMetricsEnabled) {
		this.documentationQualityMetricsEnabled = documentationQualityMetricsEnabled;
	}

	public static final class Builder {
		
		private boolean documentationQualityMetricsEnabled;

		public Builder() {}

		public Builder documentationQualityMetricsEnabled(boolean val) {
			documentationQualityMetricsEnabled = val;
			return this;
		}

		public BuildResponseSettingsTo build() {
			return new BuildResponseSettingsTo(this);
		}
		
	}

}
