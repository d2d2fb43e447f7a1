/*
 * Converts analytics Issue objects into BuildIssue transfer objects. It copies the category,
 * description, affected entity and build-failing flag, plus the implementing class, method, URL
 * and HTTP operation of the affected interface; createList applies createObject to each issue of a
 * collection.
 */
package com.aldevex.miredot.license.transferobjects;

import com.aldevex.miredot.model.analytics.Issue;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class BuildIssueFactory {
    /**
     * The issue, its affected interface and that interface's HTTP operation must all be non-null,
     * because each of them is dereferenced here.
     */
    public static BuildIssue createObject(Issue issue) {
        BuildIssue result = new BuildIssue();
        result.setCategory(issue.getCategory());
        result.setDescription(issue.getDescription());
        result.setImplementationClass(issue.getAffectedInterface().getImplementingClassName());
        result.setImplementationMethod(issue.getAffectedInterface().getImplementingMethodName());
        result.setUrl(issue.getAffectedInterface().getUrl());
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
