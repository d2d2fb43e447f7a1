package com.aldevex.miredot.application.configuration;

import com.aldevex.miredot.application.configuration.gradle.CanLoadFromOutputType;
import com.aldevex.miredot.application.configuration.gradle.OutputType;

import org.apache.commons.lang.StringUtils;

public class Docx implements CanLoadFromOutputType {
    private String location;
    private String title;

    @Override
    public void loadFrom(OutputType outputType) {
        if (!StringUtils.isEmpty(outputType.getLocation())) {
            this.location = outputType.getLocation();
        }

        if (!StringUtils.isEmpty(outputType.getTitle())) {
            this.title = outputType.getTitle();
        }
    }

    public String getLocation() {
        return location;
    }

    public String getTitle() {
        return title;
    }
}
