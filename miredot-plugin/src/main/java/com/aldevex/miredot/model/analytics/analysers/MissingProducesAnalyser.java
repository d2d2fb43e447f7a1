/*
 * Flags an interface that has a return type but declares no produced media types, with null and
 * empty arrays treated the same. An interface whose return type is null is never flagged.
 */
package com.aldevex.miredot.model.analytics.analysers;

import com.aldevex.miredot.model.RestInterface;
import com.aldevex.miredot.model.analytics.IssueCategory;
import com.aldevex.miredot.model.restprojectmodel.RestProjectModel;

public class MissingProducesAnalyser extends IssueAnalyser {

    public MissingProducesAnalyser(RestProjectModel model) {
        super(model);
    }

    @Override
    public boolean issuesFound(RestProjectModel model, RestInterface ri) {
        if (ri.getReturnType() != null) {
            if (ri.getProduces() == null || ri.getProduces().length == 0) {
                addIssue(ri, "Interface returns a result, but does not specify a Produces value.", null);
                return true;
            }
        }

        return false;
    }

    @Override
    public IssueCategory getAnalysisCategory() {
        return IssueCategory.JAXRS_MISSING_PRODUCES;
    }

}
