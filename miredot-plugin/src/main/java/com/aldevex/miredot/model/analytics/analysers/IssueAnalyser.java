/*
 * Base for per-interface checks. The one-argument issuesFound walks every interface of the given
 * model, runs the subclass check on each and ORs the results. An exception from one check is
 * logged and counts as no issue, so the walk goes on to the next interface. Subclasses call
 * addIssue to record findings. It stores them only when the category asks for documentation, on
 * the interface or, if none is given, on the model from the constructor.
 */
package com.aldevex.miredot.model.analytics.analysers;

import com.aldevex.miredot.application.MireDotPlugin;
import com.aldevex.miredot.model.RestInterface;
import com.aldevex.miredot.model.analytics.Issue;
import com.aldevex.miredot.model.analytics.IssueCategory;
import com.aldevex.miredot.model.restprojectmodel.RestProjectModel;

public abstract class IssueAnalyser {
    /**
     * This is the model from the constructor. addIssue uses it only as a fallback target, and it
     * may differ from the model passed to issuesFound.
     */
    private RestProjectModel model;

    protected IssueAnalyser(RestProjectModel model) {
        this.model = model;
    }

    public boolean issuesFound(RestProjectModel model) {
        boolean found = false;

        for (RestInterface intf : model.getAllInterfaces()) {
            boolean foundThisTime = false;
            try {
                foundThisTime = issuesFound(model, intf);
            } catch (Exception ex) {
                MireDotPlugin.getLogger().error("Caught exception during issue analysis of " + intf.toString(), ex);
            }

            // The check runs before the OR, so every interface is analysed even after an issue has
            // been found.
            found = found || foundThisTime;
        }

        return found;
    }

    public abstract boolean issuesFound(RestProjectModel model, RestInterface ri);

    public abstract IssueCategory getAnalysisCategory();

    public void addIssue(RestInterface ri, String description, String relatedEntity) {
        if (getAnalysisCategory().shouldDocument()) {

            Issue issueToAdd = new Issue(getAnalysisCategory(), ri, relatedEntity, description);
            if (ri != null) {
                ri.addIssue(issueToAdd);
            } else {
                model.addIssue(issueToAdd);
            }
        }
    }
}
