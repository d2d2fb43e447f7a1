/*
 * Lists the kinds of issue the analysis can report, each with a default severity level. A level
 * configured in the plugin parameters overrides the default, and the two queries compare the
 * effective level against the FAILBUILD and WARN thresholds.
 */
package com.aldevex.miredot.model.analytics;

import com.aldevex.miredot.application.MireDotPlugin;

public enum IssueCategory {
    JAVADOC_MISSING_SUMMARY(IssueCategoryLevel.WARN),
    JAVADOC_MISSING_INTERFACEDOCUMENTATION(IssueCategoryLevel.WARN),
    JAVADOC_MISSING_PARAMETER_DOCUMENTATION(IssueCategoryLevel.WARN),
    JAVADOC_MISSING_EXCEPTION_DOCUMENTATION(IssueCategoryLevel.WARN),
    JAVADOC_MISSING_AUTHORS(IssueCategoryLevel.WARN),

    JAXRS_MISSING_PRODUCES(IssueCategoryLevel.WARN),
    JAXRS_MISSING_CONSUMES(IssueCategoryLevel.WARN),
    JAXRS_MISSING_PATH_PARAM(IssueCategoryLevel.WARN),
    JAXRS_INTERFACE_CONFLICT(IssueCategoryLevel.WARN),

    REST_UNMAPPED_EXCEPTION(IssueCategoryLevel.WARN),
    UNREACHABLE_RESOURCE(IssueCategoryLevel.WARN),
    PARTIAL_RESOURCE_OVERLAP(IssueCategoryLevel.WARN),
    INVALID_PATH(IssueCategoryLevel.WARN),
    JSON_SCHEMA_TOO_LARGE(IssueCategoryLevel.WARN),

    JAVADOC_SUMMARY_BLOCK_TAG(IssueCategoryLevel.WARN)
    ;

    private IssueCategoryLevel defaultLevel;

    /**
     * Every constant listed here passes WARN as its default.
     */
    IssueCategory(IssueCategoryLevel defaultLevel) {
        this.defaultLevel = defaultLevel;
    }

    /**
     * The level is looked up through the static plugin parameters on every call, so those must be
     * initialised first. A null result means no override was configured, and the default level
     * applies.
     */
    public boolean shouldFailBuild() {
        IssueCategoryLevel configuredLevel = MireDotPlugin.getParams().getLevelForIssueCategory(this);
        if (configuredLevel == null) {
            return defaultLevel.exceedsOrEqualsLevel(IssueCategoryLevel.FAILBUILD);
        } else {
            return configuredLevel.exceedsOrEqualsLevel(IssueCategoryLevel.FAILBUILD);
        }
    }

    /**
     * Same lookup as shouldFailBuild, but checked against the WARN threshold.
     */
    public boolean shouldDocument() {
        IssueCategoryLevel configuredLevel = MireDotPlugin.getParams().getLevelForIssueCategory(this);
        if (configuredLevel == null) {
            return defaultLevel.exceedsOrEqualsLevel(IssueCategoryLevel.WARN);
        } else {
            return configuredLevel.exceedsOrEqualsLevel(IssueCategoryLevel.WARN);
        }
    }
}
