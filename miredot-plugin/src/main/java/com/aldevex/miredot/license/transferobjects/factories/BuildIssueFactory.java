/*
 * Copies an analysis Issue into a BuildIssue transfer object, flattening the affected interface's
 * implementing class, method, URL and HTTP operation into plain fields. createList applies the
 * same mapping to each issue of a collection and keeps the collection's iteration order.
 */
package com.aldevex.miredot.license.transferobjects.factories;

import com.aldevex.miredot.license.transferobjects.BuildIssue;
import com.aldevex.miredot.model.analytics.Issue;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class BuildIssueFactory {
    public static BuildIssue createObject(Issue issue) {
        BuildIssue result = new BuildIssue();

        result.setCategory(issue.getCategory());
        result.setDescription(issue.getDescription());
        result.setImplementationClass(issue.getAffectedInterface().getImplementingClassName());
        result.setImplementationMethod(issue.getAffectedInterface().getImplementingMethodName());
        result.setUrl(issue.getAffectedInterface().getUrl());
        // The issue must have an affected interface with a non-null HTTP operation, because
        // toString is called on it without a check.
        result.setHttpMethod(issue.getAffectedInterface().getHttpOperation().toString());
        result.setEntity(issue.getAffectedEntityName());
        result.setFailsBuild(issue.failsBuild());

        return result;
    }

    public static List<BuildIssue> createList(Collection<Issue> issues) {
        List<BuildIssue> result = new ArrayList<BuildIssue>();

        for (Issue issue : issues) {
            result.add(createObject(issue));
        }

        return result;
    }
}
