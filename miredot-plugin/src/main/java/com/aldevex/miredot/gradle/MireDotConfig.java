/*
 * Holds the settings behind the miredot project extension, which the delegate plugin creates and
 * the build script fills in. It carries source and destination file collections, license and
 * organization values, and output, restModel and analysis settings. It also has a flag for failing
 * the build on critical errors, which starts as false. taskType finds the task class through the
 * same loader that loaded this class.
 */
package com.aldevex.miredot.gradle;

import com.aldevex.miredot.application.configuration.RestModel;
import com.aldevex.miredot.application.configuration.gradle.GradleOutput;
import com.aldevex.miredot.maven.Analysis;

import org.gradle.api.file.FileCollection;

public class MireDotConfig {

    private FileCollection source;
    private FileCollection destination;
    /**
     * Both spellings exist as separate properties with their own getters and setters; nothing in
     * this class merges them.
     */
    private String license;
    private String licence;
    private String organizationId;
    private GradleOutput output;
    private RestModel restModel;
    private Analysis analysis;

    /**
     * Stays false unless the build script sets it.
     */
    private boolean failBuildOnCriticalError = false;

    public MireDotConfig() {
    }

    public FileCollection getSource() {
        return source;
    }

    public void setSource(FileCollection source) {
        this.source = source;
    }

    public FileCollection getDestination() {
        return destination;
    }

    public void setDestination(FileCollection destination) {
        this.destination = destination;
    }

    public String getLicense() {
        return license;
    }

    public void setLicense(String license) {
        this.license = license;
    }

    public String getLicence() {
        return licence;
    }

    public void setLicence(String licence) {
        this.licence = licence;
    }

    public String getOrganizationId() {
        return organizationId;
    }

    public void setOrganizationId(String organizationId) {
        this.organizationId = organizationId;
    }

    public GradleOutput getOutput() {
        return output;
    }

    public void setOutput(GradleOutput output) {
        this.output = output;
    }

    public RestModel getRestModel() {
        return restModel;
    }

    public void setRestModel(RestModel restModel) {
        this.restModel = restModel;
    }

    public Analysis getAnalysis() {
        return analysis;
    }

    public void setAnalysis(Analysis analysis) {
        this.analysis = analysis;
    }

    public boolean isFailBuildOnCriticalError() {
        return failBuildOnCriticalError;
    }

    public void setFailBuildOnCriticalError(boolean failBuildOnCriticalError) {
        this.failBuildOnCriticalError = failBuildOnCriticalError;
    }

    /**
     * The name is resolved through this class's own loader rather than the caller's, so the
     * returned class comes from the same loader as this config object.
     */
    public Class<?> taskType() throws ClassNotFoundException {
        return this.getClass().getClassLoader().loadClass("com.aldevex.miredot.gradle.MireDotTask");
    }
}
