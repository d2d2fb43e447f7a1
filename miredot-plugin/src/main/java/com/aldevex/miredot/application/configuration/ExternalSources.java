package com.aldevex.miredot.application.configuration;

import java.util.List;

/**
 * Source folders outside the project whose javadoc is read as well.
 */
public class ExternalSources {
    private List<String> sourceDirs;

    public List<String> getSourceDirs() {
        return sourceDirs;
    }

    public void setSourceDirs(List<String> sourceDirs) {
        this.sourceDirs = sourceDirs;
    }
}
