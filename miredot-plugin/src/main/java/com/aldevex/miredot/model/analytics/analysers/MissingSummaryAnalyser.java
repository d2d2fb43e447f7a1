/*
 * Flags an interface whose title is null or empty and reports it as a missing summary tag. It
 * records at most one issue, with no related entity.
 */
package com.aldevex.miredot.model.analytics.analysers;

import com.aldevex.miredot.model.RestInterface;
import com.aldevex.miredot.model.analytics.IssueCategory;
import com.aldevex.miredot.model.restprojectmodel.RestProjectModel;

public class MissingSummaryAnalyser extends IssueAnalyser {

    public MissingSummaryAnalyser(RestProjectModel model) {
        super(model);
    }

    @Override
    public boolean issuesFound(RestProjectModel model, RestInterface ri) {
        if(ri.getTitle() == null || ri.getTitle().isEmpty()){
            addIssue(ri, "Missing summary tag", null);
            return true;
        } else {
            return false;
        }
    }

    @Override
    public IssueCategory getAnalysisCategory() {
        return IssueCategory.JAVADOC_MISSING_SUMMARY;
    }

}
