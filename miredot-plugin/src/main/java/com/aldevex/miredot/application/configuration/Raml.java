package com.aldevex.miredot.application.configuration;

import com.aldevex.miredot.application.configuration.gradle.CanLoadFromOutputType;
import com.aldevex.miredot.application.configuration.gradle.OutputType;

import org.apache.commons.lang.StringUtils;

public class Raml implements CanLoadFromOutputType {
    private String location;
    private String title;
    private String baseUrl = "http://www.example.com";
    private int jsonSchemaVersion = 4;
    /**
     * "0.8" or "1.0"; null selects 0.8.
     */
    private String version;

    @Override
    public void loadFrom(OutputType outputType) {
        // A null or empty value from the format leaves the default above in place.
        if (!StringUtils.isEmpty(outputType.getLocation())) {
            this.location = outputType.getLocation();
        }

        if (!StringUtils.isEmpty(outputType.getTitle())) {
            this.title = outputType.getTitle();
        }

        if (!StringUtils.isEmpty(outputType.getBaseUrl())) {
            this.baseUrl = outputType.getBaseUrl();
        }

        if (outputType.getJsonSchemaVersion() != null) {
            this.jsonSchemaVersion = outputType.getJsonSchemaVersion();
        }

        if (!StringUtils.isEmpty(outputType.getVersion())) {
            this.version = outputType.getVersion();
        }
    }

    public String getLocation() {
        return location;
    }

    public String getTitle() {
        return title;
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    public int getJsonSchemaVersion() {
        return jsonSchemaVersion;
    }

    public String getVersion() {
        return version;
    }
}
