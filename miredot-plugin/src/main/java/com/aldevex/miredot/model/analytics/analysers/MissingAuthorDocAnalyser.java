/*
 * Records one issue, with no related entity, for an interface whose author list is null or empty.
 * An interface with at least one author passes.
 */
package com.aldevex.miredot.model.analytics.analysers;

import com.aldevex.miredot.model.RestInterface;
import com.aldevex.miredot.model.analytics.IssueCategory;
import com.aldevex.miredot.model.restprojectmodel.RestProjectModel;

public class MissingAuthorDocAnalyser extends IssueAnalyser {

    public MissingAuthorDocAnalyser(RestProjectModel model) {
        super(model);
    }

    @Override
    public boolean issuesFound(RestProjectModel model, RestInterface ri) {
        // The null test comes first so that isEmpty is never called on a null list.
        if (ri.getAuthors() == null || ri.getAuthors().isEmpty()) {
            addIssue(ri, "No author(s) specified for interface.", null);
            return true;
        } else {
            return false;
        }
    }

    @Override
    public IssueCategory getAnalysisCategory() {
        return IssueCategory.JAVADOC_MISSING_AUTHORS;
    }

}
