/*
 * Holds the settings for one documentation run and turns raw user input into ready-to-use objects:
 * type replacements, user-type visibility, class filters and field naming strategies. The
 * constructor fills in default type replacements, and configureTypeReplacements later merges user
 * entries over them. Both configureTypeReplacements and setClassFilter read projectLicenseInfo to
 * decide whether a user setting may be applied, so setProjectLicenseInfo has to run first for that
 * gate to have any effect. getUserTypeBuilderGlobalProperties needs configureUserTypeVisibility or
 * setUserTypeBuilderGlobalProperties to have run before it. Most other members are plain getters
 * and setters.
 */
package com.aldevex.miredot.application;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.PropertyAccessor;
import com.aldevex.miredot.application.configuration.Filter;
import com.aldevex.miredot.application.configuration.HttpStatusCode;
import com.aldevex.miredot.application.configuration.TypeReplacement;
import com.aldevex.miredot.construction.filter.ClassFilter;
import com.aldevex.miredot.construction.javadoc.enhancers.titlestrategy.TitleStrategy;
import com.aldevex.miredot.construction.reflection.usertype.UserTypeBuilderGlobalProperties;
import com.aldevex.miredot.construction.reflection.usertype.UserTypeVisibility;
import com.aldevex.miredot.model.analytics.IssueCategory;
import com.aldevex.miredot.model.analytics.IssueCategoryLevel;
import com.aldevex.miredot.model.transformation.AsIsStrategy;
import com.aldevex.miredot.model.transformation.JsonNamingStrategy;
import com.aldevex.miredot.model.transformation.LowerCaseWithUnderscoresStrategy;
import com.aldevex.miredot.model.transformation.PascalCaseStrategy;
import com.aldevex.miredot.output.OutputFormat;
import com.aldevex.miredot.output.OutputFormatConfiguration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MireDotPluginConfiguration {
    private ProjectLicenseInfo projectLicenseInfo;
    /**
     * Per-format output settings; starts empty and is replaced as a whole by setFormats.
     */
    private Map<OutputFormat, OutputFormatConfiguration> formats = new HashMap<>();
    private List<HttpStatusCode> httpStatusCodes;
    private String title;
    private boolean jsonDocEnabled;
    private boolean jsonDocHidden;
    private UserTypeBuilderGlobalProperties userTypeBuilderGlobalProperties;
    private TitleStrategy titleStrategy;
    private JsonNamingStrategy fieldNamingStrategy;
    private ClassFilter classFilter;
    /**
     * Starts with the constructor defaults; configureTypeReplacements may swap in a new list
     * object, so a list returned earlier by getTypeReplacements does not see that change.
     */
    private List<TypeReplacement> typeReplacements = new ArrayList<>();
    private boolean hideIssuesTab = false;
    private boolean showFullFieldDocumentationOnHover = true;
    private boolean hideLogoOnTop = false;
    private boolean hideSidebar = false;
    private boolean singlePage = false;
    private boolean failBuildOnCriticalError = false;
    /**
     * Empty until setLevelForIssueCategory is called; getLevelForIssueCategory returns null for
     * any category that was never set.
     */
    private Map<IssueCategory, IssueCategoryLevel> levelForIssueCategories = new HashMap<>();
    private List<String> cxfServiceConfigFiles = new ArrayList<>();
    private boolean shouldDoPreprocessing = true;
    private boolean shouldDoAnalysis = true;
    /**
     * JAX_RS unless setRestFramework is called.
     */
    private SupportedRestFramework restFramework = SupportedRestFramework.JAX_RS;

    /**
     * Seeds the default replacements. Boxed and primitive numeric types all map to "number", a few
     * other JDK types map to simple names, and the two "alternative" Optional entries map the
     * wrapper to its type parameter T. Each default has a distinct source, and
     * configureTypeReplacements uses the source as the key when it merges user entries.
     */
    public MireDotPluginConfiguration() {
        // set defaults!!
        typeReplacements.add(new TypeReplacement("literal", "java.lang.Double", "number"));
        typeReplacements.add(new TypeReplacement("literal", "java.lang.Float", "number"));
        typeReplacements.add(new TypeReplacement("literal", "java.lang.Long", "number"));
        typeReplacements.add(new TypeReplacement("literal", "java.lang.Integer", "number"));
        typeReplacements.add(new TypeReplacement("literal", "java.lang.Short", "number"));
        typeReplacements.add(new TypeReplacement("literal", "java.util.concurrent.atomic.AtomicLong", "number"));
        typeReplacements.add(new TypeReplacement("literal", "java.util.concurrent.atomic.AtomicInteger", "number"));
        typeReplacements.add(new TypeReplacement("literal", "java.math.BigInteger", "number"));
        typeReplacements.add(new TypeReplacement("literal", "java.math.BigDecimal", "number"));

        typeReplacements.add(new TypeReplacement("literal", "double", "number"));
        typeReplacements.add(new TypeReplacement("literal", "float", "number"));
        typeReplacements.add(new TypeReplacement("literal", "long", "number"));
        typeReplacements.add(new TypeReplacement("literal", "int", "number"));
        typeReplacements.add(new TypeReplacement("literal", "short", "number"));

        typeReplacements.add(new TypeReplacement("literal", "java.lang.Boolean", "boolean"));
        typeReplacements.add(new TypeReplacement("literal", "java.lang.Byte", "byte"));
        typeReplacements.add(new TypeReplacement("literal", "java.lang.Character", "char"));
        typeReplacements.add(new TypeReplacement("literal", "java.lang.String", "string"));
        typeReplacements.add(new TypeReplacement("literal", "java.util.Date", "date string"));
        typeReplacements.add(new TypeReplacement("literal", "java.lang.Object", "object"));

        // Optionals
        typeReplacements.add(new TypeReplacement("alternative", "com.google.common.base.Optional<T>", "T"));
        typeReplacements.add(new TypeReplacement("alternative", "java.util.Optional<T>", "T"));
    }

    public List<TypeReplacement> getTypeReplacements() {
        return typeReplacements;
    }

    public ProjectLicenseInfo getProjectLicenseInfo() {
        return projectLicenseInfo;
    }

    public void setProjectLicenseInfo(ProjectLicenseInfo projectLicenseInfo) {
        this.projectLicenseInfo = projectLicenseInfo;
    }

    /**
     * A null or empty list leaves the defaults unchanged. If license info is set and is not a
     * valid pro licence, the whole list is ignored with a warning; when no license info is set,
     * this check is skipped. Otherwise the list is checked in full. If any entry fails, the entire
     * user list is dropped and the defaults stay, so it is all or nothing. If every entry passes,
     * user entries replace defaults that have the same source, and the remaining defaults are
     * kept.
     */
    public void configureTypeReplacements(List<TypeReplacement> userConfiguredReplacements) {
        if (userConfiguredReplacements != null && userConfiguredReplacements.size() > 0) {
            if (projectLicenseInfo != null && !projectLicenseInfo.isValidProLicense()) {
                MireDotPlugin.getLogger().warn("Custom type replacements are not supported by the free version of MireDot. Ignored.");
                return;
            }

            // Despite its name, this map first collects the user's entries, keyed by source
            // string. The defaults are only added to it in the merge step below.
            Map<String, TypeReplacement> defaults = new HashMap<>();

            boolean valid = true;
            for (TypeReplacement tr : userConfiguredReplacements) {
                // The type is matched ignoring case, here and in the target check below.
                if (!("literal".equalsIgnoreCase(tr.getType()) || "alternative".equalsIgnoreCase(tr.getType()))) {
                    MireDotPlugin.getLogger().warn(tr.getType() + " is an invalid TypeReplacement type.");
                    valid = false;
                }

                // A repeated source is detected only when an earlier entry with that source was
                // stored in the map. Entries rejected as malformed generics are never stored.
                if (defaults.containsKey(tr.getSource())) {
                    MireDotPlugin.getLogger().warn("Multiple TypeReplacement entries for " + tr.getSource() + " are not allowed.");
                    valid = false;
                } else {
                    // A generic source is accepted only if its first '>' is the last non-blank
                    // character and it holds a single '<'. For example, "java.util.Optional<T>"
                    // passes. "A<B>C" fails the first test, because its first '>' is not at the
                    // end. "X<Y<Z>" fails the second test, because indexOf finds a second '<'.
                    if (tr.isGeneric()) {
                        if (tr.getSource().trim().indexOf(">") == tr.getSource().trim().length() - 1) {
                            if (tr.getSource().indexOf("<", tr.getSource().indexOf("<") + 1) == -1) {
                                defaults.put(tr.getSource(), tr);
                            } else {
                                MireDotPlugin.getLogger().warn("Generic TypeReplacement is malformed: " + tr.getSource());
                                valid = false;
                            }
                        } else {
                            MireDotPlugin.getLogger().warn("Generic TypeReplacement is malformed: " + tr.getSource());
                            valid = false;
                        }
                    } else {
                        defaults.put(tr.getSource(), tr);
                    }
                }
            }

            // This second pass runs after the map is complete, so an alternative whose target
            // appears as a source anywhere in the user list is caught, whatever order the entries
            // come in.
            for (TypeReplacement tr : userConfiguredReplacements) {
                //very simple check (does not deal with generics!!)
                if ("alternative".equalsIgnoreCase(tr.getType()) && defaults.get(tr.getTarget()) != null) {
                    valid = false;
                    MireDotPlugin.getLogger().warn(tr.getSource() + " may not be both in a source and a target of a TypeReplacement");
                }

            }


            if (!valid) {
                MireDotPlugin.getLogger().warn("Type replacement configuration is invalid and therefore Ignored.");
            } else {
                // Adds a default only where no user entry claimed that source. For example, a user
                // entry for "java.util.Date" replaces the "date string" default, and all other
                // defaults stay.
                for (TypeReplacement tr : typeReplacements) {
                    if (defaults.get(tr.getSource()) == null) {
                        defaults.put(tr.getSource(), tr);
                    }
                }

                // The new list is built from HashMap values, so neither the user's order nor the
                // default order is kept.
                typeReplacements = new ArrayList<>(defaults.values());
            }

        }
    }

    /**
     * A null map selects UserTypeVisibility.DEFAULT. Otherwise the ALL entry, if present, sets the
     * baseline of a new visibility (else the defaults), and every parsed accessor is applied on top
     * of it; the shared DEFAULT is never changed.
     */
    public void configureUserTypeVisibility(Map<String, String> visibility) {
        UserTypeVisibility userTypeVisibility;

        if (visibility != null) {
            HashMap<PropertyAccessor, JsonAutoDetect.Visibility> parsedVisibility = UserTypeVisibility.parseVisibility(visibility);
            if (parsedVisibility.containsKey(PropertyAccessor.ALL)) {
                userTypeVisibility = new UserTypeVisibility(parsedVisibility.get(PropertyAccessor.ALL));
            } else {
                userTypeVisibility = new UserTypeVisibility();
            }

            for (Map.Entry<PropertyAccessor, JsonAutoDetect.Visibility> entry : parsedVisibility.entrySet()) {
                userTypeVisibility.setAccessorVisibility(entry.getKey(), entry.getValue());
            }

        } else {
            userTypeVisibility = UserTypeVisibility.DEFAULT;
        }

        // Each call builds a new properties object and drops the previous one.
        userTypeBuilderGlobalProperties = new UserTypeBuilderGlobalProperties(userTypeVisibility);
    }

    public ClassFilter getClassFilter() {
        return classFilter;
    }

    /**
     * A filter with non-empty includes or excludes is dropped with a warning when license info is
     * set and is not a valid pro licence. A null filter also gives an empty ClassFilter. In every
     * other case the includes and excludes are copied into a new ClassFilter, so the field is
     * never left null after this call.
     */
    public void setClassFilter(Filter classFilter) {
        if (isConfigured(classFilter) && projectLicenseInfo != null && !projectLicenseInfo.isValidProLicense()) {
            MireDotPlugin.getLogger().warn("Resource filter (Includes/Excludes) is not supported by the free version of MireDot. Ignored.");
            this.classFilter = new ClassFilter();
        } else {
            if (classFilter == null) {
                this.classFilter = new ClassFilter();
            } else {
                this.classFilter = new ClassFilter(classFilter.getIncludes(), classFilter.getExcludes());
            }
        }
    }

    /**
     * Null lists and empty lists both count as not configured. One non-empty list, either excludes
     * or includes, is enough to return true.
     */
    private boolean isConfigured(Filter classFilter) {
        if (classFilter == null) {
            return false;
        } else if (classFilter.getExcludes() != null && !classFilter.getExcludes().isEmpty()) {
            return true;
        } else if (classFilter.getIncludes() != null && !classFilter.getIncludes().isEmpty()) {
            return true;
        }
        return false;
    }

    public Map<OutputFormat, OutputFormatConfiguration> getFormats() {
        return formats;
    }

    public void setFormats(Map<OutputFormat, OutputFormatConfiguration> formats) {
        this.formats = formats;
    }

    public List<HttpStatusCode> getHttpStatusCodes() {
        return httpStatusCodes;
    }

    public void setHttpStatusCodes(List<HttpStatusCode> httpStatusCodes) {
        this.httpStatusCodes = httpStatusCodes;
    }

    public UserTypeBuilderGlobalProperties getUserTypeBuilderGlobalProperties() {
        // Returns the result of getClone rather than the stored object. It throws
        // NullPointerException if neither configureUserTypeVisibility nor
        // setUserTypeBuilderGlobalProperties has run.
        return userTypeBuilderGlobalProperties.getClone();
    }

    public TitleStrategy getTitleStrategy() {
        return titleStrategy;
    }

    public void setTitleStrategy(TitleStrategy titleStrategy) {
        this.titleStrategy = titleStrategy;
    }

    /**
     * Names are matched ignoring case, so "pascal" selects PascalCaseStrategy. A null name falls
     * back to AsIsStrategy without a warning; an unknown name falls back to it with a warning. The
     * getter returns null until this method has been called.
     */
    public void setFieldNamingStrategy(String namingStrategyName) {
        if (namingStrategyName == null) {
            this.fieldNamingStrategy = new AsIsStrategy();
        } else if (namingStrategyName.equalsIgnoreCase("LowerCaseWithUnderscores")) {
            this.fieldNamingStrategy = new LowerCaseWithUnderscoresStrategy();
        } else if (namingStrategyName.equalsIgnoreCase("Pascal")) {
            this.fieldNamingStrategy = new PascalCaseStrategy();
        } else {
            MireDotPlugin.getLogger().warn("Unknown naming strategy specified: fallback to default (Unchanged) instead.");
            this.fieldNamingStrategy = new AsIsStrategy();
        }
    }

    public JsonNamingStrategy getFieldNamingStrategy() {
        return fieldNamingStrategy;
    }

    public boolean isJsonDocEnabled() {
        return jsonDocEnabled;
    }

    public boolean isJsonDocHidden() {
        return jsonDocHidden;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setJsonDocEnabled(boolean jsonDocEnabled) {
        this.jsonDocEnabled = jsonDocEnabled;
    }

    public void setJsonDocHidden(boolean jsonDocHidden) {
        this.jsonDocHidden = jsonDocHidden;
    }

    public void setUserTypeBuilderGlobalProperties(UserTypeBuilderGlobalProperties userTypeBuilderGlobalProperties) {
        this.userTypeBuilderGlobalProperties = userTypeBuilderGlobalProperties;
    }

    public boolean isHideIssuesTab() {
        return hideIssuesTab;
    }

    public void setHideIssuesTab(boolean hideIssuesTab) {
        this.hideIssuesTab = hideIssuesTab;
    }

    public boolean isSinglePage() {
        return singlePage;
    }

    public void setSinglePage(boolean singlePage) {
        this.singlePage = singlePage;
    }

    public boolean isShowFullFieldDocumentationOnHover() {
        return showFullFieldDocumentationOnHover;
    }

    public void setShowFullFieldDocumentationOnHover(boolean showFullFieldDocumentationOnHover) {
        this.showFullFieldDocumentationOnHover = showFullFieldDocumentationOnHover;
    }

    public boolean isHideLogoOnTop() {
        return hideLogoOnTop;
    }

    public boolean isHideSidebar() {
        return hideSidebar;
    }

    public void setHideSidebar(boolean hideSidebar) {
        this.hideSidebar = hideSidebar;
    }

    public void setHideLogoOnTop(boolean hideLogoOnTop) {
        this.hideLogoOnTop = hideLogoOnTop;
    }

    public SupportedRestFramework getRestFramework() {
        return restFramework;
    }

    public void setRestFramework(SupportedRestFramework restFramework) {
        this.restFramework = restFramework;
    }

    public boolean isFailBuildOnCriticalError() {
        return failBuildOnCriticalError;
    }

    public void setFailBuildOnCriticalError(boolean failBuildOnCriticalError) {
        this.failBuildOnCriticalError = failBuildOnCriticalError;
    }

    public IssueCategoryLevel getLevelForIssueCategory(IssueCategory issueCategory) {
        return levelForIssueCategories.get(issueCategory);
    }

    public void setLevelForIssueCategory(IssueCategory category, IssueCategoryLevel level) {
        levelForIssueCategories.put(category, level);
    }

    public List<String> getCxfServiceConfigFiles() {
        return cxfServiceConfigFiles;
    }

    public void setCxfServiceConfigFiles(List<String> cxfServiceConfigFiles) {
        this.cxfServiceConfigFiles = cxfServiceConfigFiles;
    }

    /**
     * This setter and the getter below share the name shouldDoPreprocessing and differ only in
     * their parameter; shouldDoAnalysis follows the same pattern. Both default to true.
     */
    public void shouldDoPreprocessing(boolean shouldDoPreprocessing) {
        this.shouldDoPreprocessing = shouldDoPreprocessing;
    }

    public boolean shouldDoPreprocessing() {
        return shouldDoPreprocessing;
    }

    public boolean shouldDoAnalysis() {
        return shouldDoAnalysis;
    }

    public void shouldDoAnalysis(boolean shouldDoAnalysis) {
        this.shouldDoAnalysis = shouldDoAnalysis;
    }
}
