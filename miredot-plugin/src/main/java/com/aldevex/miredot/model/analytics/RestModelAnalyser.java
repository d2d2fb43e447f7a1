/*
 * Runs the registered issue analysers over one RestProjectModel and reports whether the build must
 * fail. The constructor maps categories to analysers. execute then visits every category in enum
 * declaration order, asks its analyser whether issues were found, and combines that answer with
 * the category's fail-build setting.
 */
package com.aldevex.miredot.model.analytics;

import com.aldevex.miredot.model.analytics.analysers.InvalidPathAnalyser;
import com.aldevex.miredot.model.analytics.analysers.IssueAnalyser;
import com.aldevex.miredot.model.analytics.analysers.JsonSchemaTooLargeAnalyser;
import com.aldevex.miredot.model.analytics.analysers.MissingAuthorDocAnalyser;
import com.aldevex.miredot.model.analytics.analysers.MissingConsumesAnalyser;
import com.aldevex.miredot.model.analytics.analysers.MissingExceptionDocAnalyser;
import com.aldevex.miredot.model.analytics.analysers.MissingInterfaceDocAnalyser;
import com.aldevex.miredot.model.analytics.analysers.MissingParameterDocAnalyser;
import com.aldevex.miredot.model.analytics.analysers.MissingPathParamAnalyser;
import com.aldevex.miredot.model.analytics.analysers.MissingProducesAnalyser;
import com.aldevex.miredot.model.analytics.analysers.MissingSummaryAnalyser;
import com.aldevex.miredot.model.analytics.analysers.PartialResourceOverlapAnalyser;
import com.aldevex.miredot.model.analytics.analysers.UnmappedExceptionAnalyser;
import com.aldevex.miredot.model.analytics.analysers.UnreachableResourceAnalyser;
import com.aldevex.miredot.model.restprojectmodel.RestProjectModel;

import java.util.HashMap;
import java.util.Map;

public class RestModelAnalyser {
    private RestProjectModel model;
    /**
     * Holds at most one analyser per category. Categories without an entry, such as
     * JAXRS_INTERFACE_CONFLICT and JAVADOC_SUMMARY_BLOCK_TAG, count as having no issues.
     */
    private Map<IssueCategory, IssueAnalyser> analysers = new HashMap<>();

    public RestModelAnalyser(RestProjectModel model) {
        this.model = model;

        // Each analyser gets the same model instance that addIssues later passes to issuesFound.
        analysers.put(IssueCategory.JAVADOC_MISSING_SUMMARY, new MissingSummaryAnalyser(model));
        analysers.put(IssueCategory.JAVADOC_MISSING_PARAMETER_DOCUMENTATION, new MissingParameterDocAnalyser(model));
        analysers.put(IssueCategory.JAVADOC_MISSING_INTERFACEDOCUMENTATION, new MissingInterfaceDocAnalyser(model));
        analysers.put(IssueCategory.JAVADOC_MISSING_EXCEPTION_DOCUMENTATION, new MissingExceptionDocAnalyser(model));
        analysers.put(IssueCategory.JAVADOC_MISSING_AUTHORS, new MissingAuthorDocAnalyser(model));

        analysers.put(IssueCategory.JAXRS_MISSING_CONSUMES, new MissingConsumesAnalyser(model));
        analysers.put(IssueCategory.JAXRS_MISSING_PRODUCES, new MissingProducesAnalyser(model));
        analysers.put(IssueCategory.JAXRS_MISSING_PATH_PARAM, new MissingPathParamAnalyser(model));

        analysers.put(IssueCategory.REST_UNMAPPED_EXCEPTION, new UnmappedExceptionAnalyser(model));
        analysers.put(IssueCategory.UNREACHABLE_RESOURCE, new UnreachableResourceAnalyser(model));
        analysers.put(IssueCategory.PARTIAL_RESOURCE_OVERLAP, new PartialResourceOverlapAnalyser(model));
        analysers.put(IssueCategory.INVALID_PATH, new InvalidPathAnalyser(model));
        analysers.put(IssueCategory.JSON_SCHEMA_TOO_LARGE, new JsonSchemaTooLargeAnalyser(model));
    }

    public boolean execute() {
        boolean mustFailBuild = false;
        // values() returns the constants in declaration order, so the analysers run in that order
        // whatever order they were put in the map.
        for (IssueCategory cat : IssueCategory.values()) {
            // addIssues is evaluated before the OR, so every analyser still runs after a failing
            // category has been found. Folding it into the short-circuit expression would skip the
            // rest.
            boolean issuesFound = addIssues(cat);
            // shouldFailBuild is consulted only when issues were found, so a failing-level
            // category with no issues leaves the result unchanged.
            mustFailBuild = mustFailBuild || (issuesFound && cat.shouldFailBuild());
        }

        return mustFailBuild;
    }

    private boolean addIssues(IssueCategory cat) {
        IssueAnalyser analyser = analysers.get(cat);
        // A missing map entry short-circuits to false, so an unmapped category runs nothing and
        // cannot fail the build.
        return analyser != null && analyser.issuesFound(model);
    }
}
