package com.aldevex.miredot.application.configuration;

import java.util.List;

/**
 * Class name patterns of the interface classes to document, and of those to leave out.
 */
public class Filter {
    private List<String> includes;
    private List<String> excludes;

    public List<String> getIncludes() {
        return includes;
    }

    public void setIncludes(List<String> includes) {
        this.includes = includes;
    }

    public List<String> getExcludes() {
        return excludes;
    }

    public void setExcludes(List<String> excludes) {
        this.excludes = excludes;
    }
}
