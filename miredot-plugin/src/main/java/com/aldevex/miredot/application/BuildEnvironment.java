/*
 * Holds what the build tool reports about the project being documented. The fields are filled
 * through plain setters before a run and read back by MireDotPlugin through the getters. Each
 * field stays null until its setter is called, and setters and getters pass references through
 * unchecked. Subclasses supply fireBuildFailingException, which the plugin calls to stop the
 * build, for instance on an unknown issue level or a critical error.
 */
package com.aldevex.miredot.application;

import java.io.File;
import java.util.List;
import java.util.Set;

/**
 * What the build tool (Maven or Gradle) tells the plugin about the project being documented, and
 * how that tool fails a build.
 */
public abstract class BuildEnvironment {
    /**
     * The group and artifact ids are matched by the offline license check and named in the
     * missing-license warning.
     */
    private String groupId;
    private String artifactId;
    private String company;
    private String projectName;
    private String projectVersion;
    private File baseDirectory;
    /**
     * Named in the warnings that point the user at the build file.
     */
    private String buildfileName;
    /**
     * Compared with "gradle" to pick the support hint when a critical error fails the build; any
     * other value, including a different case, gets the Maven hint. It must be set before that
     * point, since equals is called on it.
     */
    private String buildSystem;
    private String pluginVersion;
    /**
     * Overwritten during a run from a class path manifest whose title starts with miredot-plugin.
     */
    private String miredotVersion;
    private String miredotRevision;
    /**
     * The last fallback for an output location, used when neither the format nor the output block
     * names one; every location is then resolved against baseOutputDirectory.
     */
    private String defaultMireDotOutputDirectory;
    private String baseOutputDirectory;
    /**
     * Walked in the offline license branch to count files stamped past the cutoff, and copied as
     * the first Javadoc source roots; a null list fails both.
     */
    private List<String> sourcePaths;
    /**
     * Handed to the class loader expander, which extends the plugin class path with these entries
     * and collects the project classes from them.
     */
    private List<CompileClassPathElements> compileClassPathElements;
    private Set<File> dependentArtifacts;

    /**
     * Stops the build with the given message, in the way of the build tool.
     */
    public abstract void fireBuildFailingException(String exceptionMessage, Exception cause) throws Exception;

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getArtifactId() {
        return artifactId;
    }

    public void setArtifactId(String artifactId) {
        this.artifactId = artifactId;
    }

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public String getProjectName() {
        return projectName;
    }

    public void setProjectName(String projectName) {
        this.projectName = projectName;
    }

    public String getProjectVersion() {
        return projectVersion;
    }

    public void setProjectVersion(String projectVersion) {
        this.projectVersion = projectVersion;
    }

    public void setBaseDirectory(File baseDirectory) {
        this.baseDirectory = baseDirectory;
    }

    public String getBuildfileName() {
        return buildfileName;
    }

    public void setBuildfileName(String buildfileName) {
        this.buildfileName = buildfileName;
    }

    public String getBuildSystem() {
        return buildSystem;
    }

    public void setBuildSystem(String buildSystem) {
        this.buildSystem = buildSystem;
    }

    public String getPluginVersion() {
        return pluginVersion;
    }

    public void setPluginVersion(String pluginVersion) {
        this.pluginVersion = pluginVersion;
    }

    public String getMiredotVersion() {
        return miredotVersion;
    }

    public void setMiredotVersion(String miredotVersion) {
        this.miredotVersion = miredotVersion;
    }

    public String getMiredotRevision() {
        return miredotRevision;
    }

    public void setMiredotRevision(String miredotRevision) {
        this.miredotRevision = miredotRevision;
    }

    public String getDefaultMireDotOutputDirectory() {
        return defaultMireDotOutputDirectory;
    }

    public void setDefaultMireDotOutputDirectory(String defaultMireDotOutputDirectory) {
        this.defaultMireDotOutputDirectory = defaultMireDotOutputDirectory;
    }

    public String getBaseOutputDirectory() {
        return baseOutputDirectory;
    }

    public void setBaseOutputDirectory(String baseOutputDirectory) {
        this.baseOutputDirectory = baseOutputDirectory;
    }

    public List<String> getSourcePaths() {
        return sourcePaths;
    }

    public void setSourcePaths(List<String> sourcePaths) {
        this.sourcePaths = sourcePaths;
    }

    public List<CompileClassPathElements> getCompileClassPathElements() {
        return compileClassPathElements;
    }

    public void setCompileClassPathElements(List<CompileClassPathElements> compileClassPathElements) {
        this.compileClassPathElements = compileClassPathElements;
    }

    public Set<File> getDependentArtifacts() {
        return dependentArtifacts;
    }

    public void setDependentArtifacts(Set<File> dependentArtifacts) {
        this.dependentArtifacts = dependentArtifacts;
    }
}
