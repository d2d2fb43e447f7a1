/*
 * Records an issue for each exception name of the interface whose comment, looked up by that name,
 * is null or empty.
 */
package com.aldevex.miredot.model.analytics.analysers;

import com.aldevex.miredot.model.RestInterface;
import com.aldevex.miredot.model.analytics.IssueCategory;
import com.aldevex.miredot.model.restprojectmodel.RestProjectModel;

public class MissingExceptionDocAnalyser extends IssueAnalyser {

    public MissingExceptionDocAnalyser(RestProjectModel model) {
        super(model);
    }

    @Override
    public boolean issuesFound(RestProjectModel model, RestInterface ri) {
        boolean found = false;

        // The loop does not stop at the first hit. One interface can collect several issues, one
        // for each undocumented exception, each naming that exception.
        for (String exc : ri.getExceptionNames()) {
            if (ri.getComment(exc) == null || ri.getComment(exc).isEmpty()) {
                addIssue(ri, "Exception thrown by method has no comment", exc);
                found = true;
            }
        }
        return found;
    }

    @Override
    public IssueCategory getAnalysisCategory() {
        return IssueCategory.JAVADOC_MISSING_EXCEPTION_DOCUMENTATION;
    }

}
