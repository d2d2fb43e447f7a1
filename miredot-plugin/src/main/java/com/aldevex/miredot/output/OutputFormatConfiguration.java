/*
 * Holds the settings for one output format: title, output location, base URL, initial collapse
 * level, intro file, JSON schema version and version string. An instance comes either from the
 * no-argument constructor followed by setters, or from the nested Builder, whose build() passes
 * every builder field through the same setters into a new instance. Every field keeps its setter,
 * so a built instance can still be changed afterwards.
 */
package com.aldevex.miredot.output;

import java.io.File;

public class OutputFormatConfiguration {
    private String title;
    private String outputLocation;
    private String baseUrl;
    /**
     * Boxed, so it stays null when no collapse level was given, unlike jsonSchemaVersion.
     */
    private Integer initialCollapseLevel;
    private File intro;
    /**
     * Primitive, so it reads 0 when never set, here and in the Builder.
     */
    private int jsonSchemaVersion;
    private String version;

    /**
     * Leaves every field unset (null, or 0 for jsonSchemaVersion) for filling through setters.
     */
    public OutputFormatConfiguration() {
    }

    /**
     * Copies the builder's values as they are at this moment, so later builder calls do not reach
     * this instance.
     */
    private OutputFormatConfiguration(Builder builder) {
        setTitle(builder.title);
        setOutputLocation(builder.outputLocation);
        setBaseUrl(builder.baseUrl);
        setInitialCollapseLevel(builder.initialCollapseLevel);
        setIntro(builder.intro);
        setJsonSchemaVersion(builder.jsonSchemaVersion);
        setVersion(builder.version);
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setOutputLocation(String output) {
        this.outputLocation = output;
    }

    public String getTitle() {
        return title;
    }

    public String getOutputLocation() {
        return outputLocation;
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    public void setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    public File getIntro() {
        return intro;
    }

    public void setIntro(File intro) {
        this.intro = intro;
    }

    public Integer getInitialCollapseLevel() {
        return initialCollapseLevel;
    }

    public void setInitialCollapseLevel(Integer initialCollapseLevel) {
        this.initialCollapseLevel = initialCollapseLevel;
    }

    public void setJsonSchemaVersion(int jsonSchemaVersion) {
        this.jsonSchemaVersion = jsonSchemaVersion;
    }

    public int getJsonSchemaVersion() {
        return jsonSchemaVersion;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    /**
     * Each method stores one value and returns the same builder so calls chain; values never set
     * stay null, or 0 for jsonSchemaVersion.
     */
    public static final class Builder {
        private String title;
        private String outputLocation;
        private String baseUrl;
        private Integer initialCollapseLevel;
        private File intro;
        private int jsonSchemaVersion;
        private String version;

        public Builder() {
        }

        public Builder title(String val) {
            title = val;
            return this;
        }

        public Builder outputLocation(String val) {
            outputLocation = val;
            return this;
        }

        public Builder baseUrl(String val) {
            baseUrl = val;
            return this;
        }

        public Builder initialCollapseLevel(Integer val) {
            initialCollapseLevel = val;
            return this;
        }

        public Builder intro(File val) {
            intro = val;
            return this;
        }

        public Builder jsonSchemaVersion(int val) {
            jsonSchemaVersion = val;
            return this;
        }

        public Builder version(String val) {
            version = val;
            return this;
        }

        /**
         * May be called more than once; each call returns a separate instance holding the values
         * set so far.
         */
        public OutputFormatConfiguration build() {
            return new OutputFormatConfiguration(this);
        }
    }
}
