/*
 * Flags an interface whose own comment is null or empty. It records at most one issue, with no
 * related entity.
 */
package com.aldevex.miredot.model.analytics.analysers;

import com.aldevex.miredot.model.RestInterface;
import com.aldevex.miredot.model.analytics.IssueCategory;
import com.aldevex.miredot.model.restprojectmodel.RestProjectModel;

public class MissingInterfaceDocAnalyser extends IssueAnalyser{

    public MissingInterfaceDocAnalyser(RestProjectModel model) {
        super(model);
    }

    @Override
    public boolean issuesFound(RestProjectModel model, RestInterface ri) {
        // The no-argument getComment reads the interface's own comment, unlike the keyed lookup
        // used for exception comments.
        if(ri.getComment() == null || ri.getComment().isEmpty()){
            addIssue(ri, "Missing interface documentation", null);
            return true;
        } else {
            return false;
        }
    }

    @Override
    public IssueCategory getAnalysisCategory() {
        return IssueCategory.JAVADOC_MISSING_INTERFACEDOCUMENTATION;
    }

}
