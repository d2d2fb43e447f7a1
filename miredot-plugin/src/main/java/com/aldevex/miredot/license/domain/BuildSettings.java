/*
 * Wraps a single server-sent flag, whether documentation quality metrics are enabled, built
 * through the Builder; the flag stays false when the builder's setter is never called.
 */
package com.aldevex.miredot.license.domain;

public class BuildSettings {

    private boolean documentationQualityMetricsEnabled;

    /**
     * Private, so instances come only from Builder.build(); the public setter still lets the flag
     * change afterwards.
     */
    private BuildSettings(Builder builder) {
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

        public Builder() {
        }

        public Builder documentationQualityMetricsEnabled(boolean val) {
            documentationQualityMetricsEnabled = val;
            return this;
        }

        public BuildSettings build() {
            return new BuildSettings(this);
        }
    }
}
