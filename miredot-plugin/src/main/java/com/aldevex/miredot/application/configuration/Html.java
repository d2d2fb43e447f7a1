/*
 * Holds the settings for the HTML output, starting from field defaults that loadFrom overwrites
 * with values from a Gradle OutputType block. String settings are copied only when non-empty, so
 * an unset value keeps its default, while the collapse level, flags and sections are copied as
 * given. toTrial then forces trial-mode values and warns through MireDotPlugin for each licensed
 * feature the configuration asked for. The getters turn the "enabled_default" marker and null
 * flags into concrete values for callers.
 */
package com.aldevex.miredot.application.configuration;

import com.aldevex.miredot.application.MireDotPlugin;
import com.aldevex.miredot.application.configuration.gradle.CanLoadFromOutputType;
import com.aldevex.miredot.application.configuration.gradle.OutputType;

import org.apache.commons.lang.StringUtils;

public class Html implements CanLoadFromOutputType {
    private String location;
    private String title;
    /**
     * "enabled_default" marks that no jsonDoc value was chosen; getJsonDoc reports it as
     * "enabled", and toTrial warns only once it has been replaced.
     */
    private String jsonDoc = "enabled_default";
    private String intro = "miredot.htmlintro.html";
    private String baseUrl = "http://www.example.com";
    private Integer initialCollapseLevel;
    private Boolean showFullFieldDocumentationOnHover = null;

    private Boolean hideIssuesTab = false;
    private Boolean hideSidebar = false;
    private Boolean hideLogoOnTop = false;

    private Sections sections = new Sections();

    /**
     * Location and title are set to null explicitly; every other field keeps its initializer
     * default.
     */
    public static Html create() {
        Html output = new Html();

        output.setLocation(null);
        output.setTitle(null);

        return output;
    }

    @Override
    public void loadFrom(OutputType outputType) {
        // Null or empty strings are skipped. For example, a blank title leaves title null, and a
        // blank intro keeps "miredot.htmlintro.html".
        if (!StringUtils.isEmpty(outputType.getLocation())) {
            this.setLocation(outputType.getLocation());
        }

        if (!StringUtils.isEmpty(outputType.getTitle())) {
            this.setTitle(outputType.getTitle());
        }

        if (!StringUtils.isEmpty(outputType.getJsonDoc())) {
            this.setJsonDoc(outputType.getJsonDoc());
        }

        if (!StringUtils.isEmpty(outputType.getIntro())) {
            this.setIntro(outputType.getIntro());
        }

        if (!StringUtils.isEmpty(outputType.getBaseUrl())) {
            this.setBaseUrl(outputType.getBaseUrl());
        }

        // Unlike the strings above, these are copied even when null, so a default such as
        // hideIssuesTab = false can become null; the getters for the hide flags treat that null as
        // false.
        this.setInitialCollapseLevel(outputType.getInitialCollapseLevel());
        this.setHideIssuesTab(outputType.getHideIssuesTab());
        this.setHideLogoOnTop(outputType.isHideLogoOnTop());
        this.setHideSidebar(outputType.isHideSidebar());
        this.setShowFullFieldDocumentationOnHover(outputType.isShowFullFieldDocumentationOnHover());

        // A missing sections block falls back to a fresh Sections, so getSections returns a
        // non-null value after loadFrom.
        this.setSections(outputType.getSections() == null ? new Sections() : outputType.getSections());
    }

    public String getJsonDoc() {
        // The comparison ignores case, so "ENABLED_DEFAULT" also maps to "enabled"; any other
        // value, including null, is returned unchanged.
        if ("enabled_default".equalsIgnoreCase(this.jsonDoc)) {
            return "enabled";
        } else {
            return this.jsonDoc;
        }
    }

    public void setJsonDoc(String jsonDoc) {
        this.jsonDoc = jsonDoc;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getIntro() {
        return intro;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    public void setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    public boolean getHideIssuesTab() {
        // The primitive return type reads a null flag from loadFrom as false, where unboxing it
        // would throw a NullPointerException.
        return this.hideIssuesTab != null && this.hideIssuesTab;
    }

    public void setHideIssuesTab(Boolean hideIssuesTab) {
        this.hideIssuesTab = hideIssuesTab;
    }

    public Boolean getHideSidebar() {
        // A null flag (unset in Gradle) counts as not hidden.
        return hideSidebar != null && hideSidebar;
    }

    public void setHideSidebar(Boolean hideSidebar) {
        this.hideSidebar = hideSidebar;
    }

    /**
     * The warnings read the configured values, so they must run before the reset at the end of the
     * method. The base URL is reset only when it differs, ignoring case, from the default.
     */
    public void toTrial() {
        if (!"http://www.example.com".equalsIgnoreCase(this.baseUrl)) {
            MireDotPlugin.warnInsufficientLicence("Changing the baseUrl");
            this.baseUrl = "http://www.example.com";
        }

        // Null and the default marker both skip the warning; any explicit choice warns, even
        // "enabled".
        if (this.jsonDoc != null && !"enabled_default".equalsIgnoreCase(this.jsonDoc)) {
            MireDotPlugin.warnInsufficientLicence("Documentation of Json properties");
        }

        if (this.getHideIssuesTab()) {
            MireDotPlugin.warnInsufficientLicence("Hiding the issues tab");
        }

        if (this.showFullFieldDocumentationOnHover != null && this.showFullFieldDocumentationOnHover) {
            MireDotPlugin.warnInsufficientLicence("Showing full comments");
        }

        if (this.isHideLogoOnTop()) {
            MireDotPlugin.warnInsufficientLicence("Hiding the MireDot logo");
        }

        // Every trial run ends with Json docs disabled and all flags false, whatever was
        // configured; intro, title, location, collapse level and sections are left untouched here.
        this.jsonDoc = "disabled";
        this.hideIssuesTab = false;
        this.showFullFieldDocumentationOnHover = false;
        this.hideLogoOnTop = false;
        this.hideSidebar = false;
    }

    public Integer getInitialCollapseLevel() {
        return initialCollapseLevel;
    }

    public void setInitialCollapseLevel(Integer initialCollapseLevel) {
        this.initialCollapseLevel = initialCollapseLevel;
    }

    public Sections getSections() {
        return sections;
    }

    public void setSections(Sections sections) {
        this.sections = sections;
    }

    public Boolean isShowFullFieldDocumentationOnHover() {
        return showFullFieldDocumentationOnHover;
    }

    public void setShowFullFieldDocumentationOnHover(Boolean showFullFieldDocumentationOnHover) {
        this.showFullFieldDocumentationOnHover = showFullFieldDocumentationOnHover;
    }

    public Boolean isHideLogoOnTop() {
        // A null flag (unset in Gradle) counts as not hidden.
        return hideLogoOnTop != null && hideLogoOnTop;
    }

    public void setHideLogoOnTop(Boolean hideLogoOnTop) {
        this.hideLogoOnTop = hideLogoOnTop;
    }
}
