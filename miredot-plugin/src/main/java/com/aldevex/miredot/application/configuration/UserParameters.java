package com.aldevex.miredot.application.configuration;

import java.util.Map;

/**
 * The settings a user gave in the build file, as the build tool hands them to the plugin.
 */
public class UserParameters {
    private String accountId;
    private String license;
    private boolean failBuildOnCriticalError;
    private RestModel restModel;
    private Output output;
    private Map<String, String> analysisChecks;

    public String getAccountId() {
        return accountId;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public String getLicense() {
        return license;
    }

    public void setLicense(String license) {
        this.license = license;
    }

    public boolean isFailBuildOnCriticalError() {
        return failBuildOnCriticalError;
    }

    public void setFailBuildOnCriticalError(boolean failBuildOnCriticalError) {
        this.failBuildOnCriticalError = failBuildOnCriticalError;
    }

    public RestModel getRestModel() {
        return restModel;
    }

    public void setRestModel(RestModel restModel) {
        this.restModel = restModel;
    }

    public Output getOutput() {
        return output;
    }

    public void setOutput(Output output) {
        this.output = output;
    }

    public Map<String, String> getAnalysisChecks() {
        return analysisChecks;
    }

    public void setAnalysisChecks(Map<String, String> analysisChecks) {
        this.analysisChecks = analysisChecks;
    }
}
