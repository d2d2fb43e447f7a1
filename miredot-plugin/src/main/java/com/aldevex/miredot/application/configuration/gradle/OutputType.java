package com.aldevex.miredot.application.configuration.gradle;

import com.aldevex.miredot.application.configuration.Sections;

import groovy.lang.Closure;
import org.gradle.api.Project;

/**
 * One named entry of the Gradle "formats" container (html, raml or docx). Every setting stays null
 * unless the build script sets it; the format that loads it keeps its own default then.
 */
public class OutputType {
    private final Project project;
    private final String name;

    private String location;
    private String title;
    private String jsonDoc;
    private String intro;
    private String baseUrl;
    private Integer initialCollapseLevel;
    private Boolean hideIssuesTab;
    private Boolean hideLogoOnTop;
    private Boolean hideSidebar;
    private Boolean showFullFieldDocumentationOnHover;
    private Sections sections;
    private Integer jsonSchemaVersion;
    private String version;

    public OutputType(Project project, String name) {
        this.project = project;
        this.name = name;
    }

    public String getName() {
        return name;
    }

    /**
     * The "sections { strategy = 'singlepage' }" block.
     */
    public void sections(Closure closure) {
        if (sections == null) {
            sections = new Sections();
        }
        project.configure(sections, closure);
    }

    public Sections getSections() {
        return sections;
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

    public String getJsonDoc() {
        return jsonDoc;
    }

    public void setJsonDoc(String jsonDoc) {
        this.jsonDoc = jsonDoc;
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

    public Integer getInitialCollapseLevel() {
        return initialCollapseLevel;
    }

    public void setInitialCollapseLevel(Integer initialCollapseLevel) {
        this.initialCollapseLevel = initialCollapseLevel;
    }

    public Boolean getHideIssuesTab() {
        return hideIssuesTab;
    }

    public void setHideIssuesTab(Boolean hideIssuesTab) {
        this.hideIssuesTab = hideIssuesTab;
    }

    public Boolean isHideLogoOnTop() {
        return hideLogoOnTop;
    }

    public void setHideLogoOnTop(Boolean hideLogoOnTop) {
        this.hideLogoOnTop = hideLogoOnTop;
    }

    public Boolean isHideSidebar() {
        return hideSidebar;
    }

    public void setHideSidebar(Boolean hideSidebar) {
        this.hideSidebar = hideSidebar;
    }

    public Boolean isShowFullFieldDocumentationOnHover() {
        return showFullFieldDocumentationOnHover;
    }

    public void setShowFullFieldDocumentationOnHover(Boolean showFullFieldDocumentationOnHover) {
        this.showFullFieldDocumentationOnHover = showFullFieldDocumentationOnHover;
    }

    public Integer getJsonSchemaVersion() {
        return jsonSchemaVersion;
    }

    public void setJsonSchemaVersion(Integer jsonSchemaVersion) {
        this.jsonSchemaVersion = jsonSchemaVersion;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
