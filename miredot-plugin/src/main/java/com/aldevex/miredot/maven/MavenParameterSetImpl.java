/*
 * Collects the interpreted plugin parameters in mutable fields. Plain setters store values as
 * given, while configureTypeReplacements, configureUserTypeVisibility, setClassFilter and
 * setFieldNamingStrategy validate or convert raw input first, warning through the plugin logger
 * and falling back to defaults. The licence fields are shared state that gates the PRO-only
 * options, so setValidLicence and setLicenceType must run before configureTypeReplacements and
 * setClassFilter, or those calls treat the licence as non-PRO. The built-in type replacements
 * exist from construction, and user replacements are merged over them.
 */
package com.aldevex.miredot.maven;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.PropertyAccessor;
import com.aldevex.miredot.construction.filter.ClassFilter;
import com.aldevex.miredot.application.MireDotPlugin;
import com.aldevex.miredot.application.configuration.Filter;
import com.aldevex.miredot.application.configuration.TypeReplacement;
import com.aldevex.miredot.construction.javadoc.enhancers.titlestrategy.TitleStrategy;
import com.aldevex.miredot.construction.reflection.usertype.UserTypeBuilderGlobalProperties;
import com.aldevex.miredot.construction.reflection.usertype.UserTypeVisibility;
import com.aldevex.miredot.licence.LicenceType;
import com.aldevex.miredot.model.transformation.AsIsStrategy;
import com.aldevex.miredot.model.transformation.JsonNamingStrategy;
import com.aldevex.miredot.model.transformation.LowerCaseWithUnderscoresStrategy;
import com.aldevex.miredot.model.transformation.PascalCaseStrategy;
import com.aldevex.miredot.output.OutputFormat;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.maven.project.MavenProject;

public class MavenParameterSetImpl implements MavenParameterSet {

    /**
     * Starts as an empty list so getFormats does not return null before setOutputFormats runs;
     * passing null to that setter replaces the list with null.
     */
    private List<OutputFormat> formats = new ArrayList<OutputFormat>();
    /**
     * Stays null until setHttpStatusCodes is called.
     */
    private List<HttpStatusCode> httpStatusCodes;
    private boolean validLicence;
    private String licenceErrorMessage;
    private String title;
    private boolean jsonDocEnabled;
    private boolean jsonDocHidden;
    private UserTypeBuilderGlobalProperties userTypeBuilderGlobalProperties;
    private TitleStrategy titleStrategy;
    private LicenceType licenceType;
    private boolean allowUsageTracking;
    private Long licenceHash;
    private String version;
    private JsonNamingStrategy fieldNamingStrategy;
    private ClassFilter classFilter;
    /**
     * Filled with the built-in replacements by the constructor; configureTypeReplacements may swap
     * in a new merged list.
     */
    private List<TypeReplacement> typeReplacements = new ArrayList<TypeReplacement>();
    private MavenProject mavenProject;

    /**
     * Registers the built-in mappings from Java type names to documentation type names: numeric
     * wrappers, atomic counters, BigInteger, BigDecimal and the listed numeric primitives become
     * "number", and the listed boolean, byte, char, string, date and object types get their own
     * names. Every entry uses the "literal" type.
     */
    public MavenParameterSetImpl() {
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
    }

    public List<TypeReplacement> getTypeReplacements() {
        return typeReplacements;
    }

    /**
     * Leaves the built-in list untouched when the input is null or empty. Otherwise it needs a
     * valid PRO licence, then checks the whole input before changing anything: any bad type,
     * duplicate source, or target that is also a user source marks it invalid and the full input
     * is dropped, with one warning per problem since the loops keep going.
     */
    public void configureTypeReplacements(List<TypeReplacement> userConfiguredReplacements) {
        if (userConfiguredReplacements != null && userConfiguredReplacements.size() > 0) {
            if (isValidProLicence()) {
                // Keyed by source; it first holds only the user entries, which the checks below
                // rely on, and later also takes the unmatched built-ins.
                Map<String, TypeReplacement> defaults = new HashMap<String, TypeReplacement>();
                boolean valid = true;
                for (TypeReplacement tr : userConfiguredReplacements) {
                    // Verify all types exist to prevent errors later on
                    if (!"literal".equalsIgnoreCase(tr.getType()) && !"alternative".equalsIgnoreCase(tr.getType())) {
                        MireDotPlugin.getLogger().warn(tr.getType() + " is an invalid TypeReplacement type.");
                        valid = false;
                    }

                    // Warn the user about multiple replacements for a certain class
                    if (defaults.containsKey(tr.getSource())) {
                        MireDotPlugin.getLogger().warn("Multiple TypeReplacement entries for " + tr.getSource() + " are not allowed.");
                        valid = false;
                    } else {
                        defaults.put(tr.getSource(), tr);
                    }
                }

                // Warn user about circular references in type replacements
                for (TypeReplacement tr : userConfiguredReplacements) {
                    // A target is rejected only when it matches a source among the user entries,
                    // since the map holds nothing else yet; for example A to B plus B to number
                    // fails because B is a user source.
                    if (defaults.get(tr.getTarget()) != null) {
                        valid = false;
                        MireDotPlugin.getLogger().warn(tr.getSource() + " may not be both in a source and a target of a TypeReplacement");
                    }
                }

                if (!valid) {
                    MireDotPlugin.getLogger().warn("Type replacement configuration is invalid and therefore Ignored.");
                } else {
                    // Merge defaults with user configured values as we don't want to overwrite to preserve the default
                    // replacements
                    for (TypeReplacement tr : typeReplacements) {
                        // User entries win over built-ins with the same source: a user entry for
                        // java.lang.Long replaces the built-in Long to number mapping, while the
                        // other built-ins are kept.
                        if (defaults.get(tr.getSource()) == null) {
                            defaults.put(tr.getSource(), tr);
                        }
                    }

                    // Built from HashMap values, so the list order is unspecified rather than
                    // following the input or the constructor order.
                    typeReplacements = new ArrayList<TypeReplacement>(defaults.values());
                }
            } else {
                MireDotPlugin.getLogger().warn("Custom type replacements are not supported by the free version of MireDot. Ignored.");
            }
        }
    }

    /**
     * A null map yields the default visibility. If the map has an ALL key, that value becomes the
     * base and the other keys refine it. Otherwise the keys are applied on top of a new default
     * visibility, so the shared UserTypeVisibility.DEFAULT is never changed.
     */
    public void configureUserTypeVisibility(Map<String, String> visibility) {
        UserTypeVisibility userTypeVisibility;

        if (visibility != null) {
            HashMap<PropertyAccessor, JsonAutoDetect.Visibility> parsedVisibility = UserTypeVisibility.parseVisibility(visibility);

            // Set defaults setting to explicit user value
            if (parsedVisibility.containsKey(PropertyAccessor.ALL)) {
                userTypeVisibility = new UserTypeVisibility(parsedVisibility.get(PropertyAccessor.ALL));
            } else {
                userTypeVisibility = new UserTypeVisibility();
            }

            // Set values to explicit user values
            for (Map.Entry<PropertyAccessor, JsonAutoDetect.Visibility> entry : parsedVisibility.entrySet()) {
                userTypeVisibility.setAccessorVisibility(entry.getKey(), entry.getValue());
            }

        } else {
            // The shared DEFAULT instance is stored as is; the getter hands out the result of
            // getClone on the properties built from it.
            userTypeVisibility = UserTypeVisibility.DEFAULT;
        }

        // Replaces any properties set earlier through setUserTypeBuilderGlobalProperties.
        userTypeBuilderGlobalProperties = new UserTypeBuilderGlobalProperties(userTypeVisibility);
    }

    public List<OutputFormat> getFormats() {
        return formats;
    }

    public ClassFilter getClassFilter() {
        return classFilter;
    }

    /**
     * Tests the same condition as isValidProLicence but reads the fields directly, so licence
     * state must be set first. A null filter, or any filter without a valid PRO licence, yields a
     * ClassFilter built with no arguments; only with a PRO licence are the includes and excludes
     * copied into a new ClassFilter.
     */
    public void setClassFilter(Filter classFilter) {
        if (classFilter != null && (!validLicence || licenceType != LicenceType.PRO)) {
            MireDotPlugin.getLogger().warn("Resource filter (Includes/Excludes) is not supported by the free version of MireDot. Ignored.");
            this.classFilter = new ClassFilter();
        } else if (classFilter == null) {
            this.classFilter = new ClassFilter();
        } else {
            this.classFilter = new ClassFilter(classFilter.getIncludes(), classFilter.getExcludes());
        }
    }

    public void setOutputFormats(List<OutputFormat> outputFormats) {
        this.formats = outputFormats;
    }

    public List<HttpStatusCode> getHttpStatusCodes() {
        return httpStatusCodes;
    }

    public void setHttpStatusCodes(List<HttpStatusCode> httpStatusCodes) {
        this.httpStatusCodes = httpStatusCodes;
    }

    public boolean isValidLicence() {
        return validLicence;
    }

    public void setValidLicence(boolean validLicence) {
        this.validLicence = validLicence;
    }

    public String getLicenceErrorMessage() {
        return licenceErrorMessage;
    }

    public void setLicenceErrorMessage(String licenceErrorMessage) {
        this.licenceErrorMessage = licenceErrorMessage;
    }

    public UserTypeBuilderGlobalProperties getUserTypeBuilderGlobalProperties() {
        // Returns the result of getClone instead of the stored object. The field is null until
        // configureUserTypeVisibility or setUserTypeBuilderGlobalProperties has run, and calling
        // this earlier throws NullPointerException.
        return userTypeBuilderGlobalProperties.getClone();
    }

    public TitleStrategy getTitleStrategy() {
        return titleStrategy;
    }

    public void setTitleStrategy(TitleStrategy titleStrategy) {
        this.titleStrategy = titleStrategy;
    }

    public void setLicenceType(LicenceType licenceType) {
        this.licenceType = licenceType;
    }

    public void setAllowUsageTracking(boolean allowUsageTracking) {
        this.allowUsageTracking = allowUsageTracking;
    }

    public LicenceType getLicenceType() {
        return licenceType;
    }

    public boolean isValidProLicence() {
        // Needs both the validity flag and the PRO type; a valid non-PRO licence or an invalid PRO
        // licence gives false.
        return isValidLicence() && licenceType == LicenceType.PRO;
    }

    public boolean isAllowUsageTracking() {
        return allowUsageTracking;
    }

    public void setLicenceHash(Long licenceHash) {
        this.licenceHash = licenceHash;
    }

    /**
     * Null until setLicenceHash runs, since the field is a Long wrapper.
     */
    public Long getLicenceHash() {
        return licenceHash;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    /**
     * Matches names case-insensitively, so "pascal" gives PascalCaseStrategy. Null falls back to
     * AsIsStrategy without a warning, while any other unknown name logs a warning first. The field
     * stays null until this runs.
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

    public void setMavenProject(MavenProject mavenProject) {
        this.mavenProject = mavenProject;
    }

    public MavenProject getMavenProject() {
        return mavenProject;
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

    /**
     * Overwrites what configureUserTypeVisibility built; whichever of the two runs last wins.
     */
    public void setUserTypeBuilderGlobalProperties(UserTypeBuilderGlobalProperties userTypeBuilderGlobalProperties) {
        this.userTypeBuilderGlobalProperties = userTypeBuilderGlobalProperties;
    }
}
