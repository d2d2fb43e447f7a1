package com.aldevex.miredot.application.configuration;

import java.util.List;
import java.util.Map;

/**
 * The restModel block of the configuration: how the model is built from the project's classes.
 */
public class RestModel {
    private boolean doPreprocessing = true;
    private boolean doAnalysis = true;
    /**
     * LowerCaseWithUnderscores, Pascal or unset (names as is).
     */
    private String fieldNamingStrategy;
    private RestFramework restFramework;
    private List<HttpStatusCode> httpStatusCodes;
    private Filter filter;
    private List<TypeReplacement> typeReplacements;
    private Map<String, String> fieldVisibility;
    private List<String> titleNamingStrategies;
    private ExternalSources externalSources;

    public boolean shouldDoPreprocessing() {
        return doPreprocessing;
    }

    public void setDoPreprocessing(boolean doPreprocessing) {
        this.doPreprocessing = doPreprocessing;
    }

    public boolean shouldDoAnalysis() {
        return doAnalysis;
    }

    public void setDoAnalysis(boolean doAnalysis) {
        this.doAnalysis = doAnalysis;
    }

    public String getFieldNamingStrategy() {
        return fieldNamingStrategy;
    }

    public void setFieldNamingStrategy(String fieldNamingStrategy) {
        this.fieldNamingStrategy = fieldNamingStrategy;
    }

    public RestFramework getRestFramework() {
        return restFramework;
    }

    public void setRestFramework(RestFramework restFramework) {
        this.restFramework = restFramework;
    }

    public List<HttpStatusCode> getHttpStatusCodes() {
        return httpStatusCodes;
    }

    public void setHttpStatusCodes(List<HttpStatusCode> httpStatusCodes) {
        this.httpStatusCodes = httpStatusCodes;
    }

    public Filter getFilter() {
        return filter;
    }

    public void setFilter(Filter filter) {
        this.filter = filter;
    }

    public List<TypeReplacement> getTypeReplacements() {
        return typeReplacements;
    }

    public void setTypeReplacements(List<TypeReplacement> typeReplacements) {
        this.typeReplacements = typeReplacements;
    }

    public Map<String, String> getFieldVisibility() {
        return fieldVisibility;
    }

    public void setFieldVisibility(Map<String, String> fieldVisibility) {
        this.fieldVisibility = fieldVisibility;
    }

    public List<String> getTitleNamingStrategies() {
        return titleNamingStrategies;
    }

    public void setTitleNamingStrategies(List<String> titleNamingStrategies) {
        this.titleNamingStrategies = titleNamingStrategies;
    }

    public ExternalSources getExternalSources() {
        return externalSources;
    }

    public void setExternalSources(ExternalSources externalSources) {
        this.externalSources = externalSources;
    }
}
