/*
 * Records an issue for each direct parameter without a comment, skipping IgnoredRestParameter
 * instances. It adds one more issue when the interface has a return type with no comment. All of
 * these fall under the parameter-documentation category.
 */
package com.aldevex.miredot.model.analytics.analysers;

import com.aldevex.miredot.model.IgnoredRestParameter;
import com.aldevex.miredot.model.RestInterface;
import com.aldevex.miredot.model.RestParameter;
import com.aldevex.miredot.model.analytics.IssueCategory;
import com.aldevex.miredot.model.restprojectmodel.RestProjectModel;

public class MissingParameterDocAnalyser extends IssueAnalyser{

    public MissingParameterDocAnalyser(RestProjectModel model) {
        super(model);
    }

    @Override
    public boolean issuesFound(RestProjectModel model, RestInterface ri) {
        boolean found = false;
        for (RestParameter param : ri.getDirectParameters()) {
            // Ignored parameters are excluded, so they are never reported however their comment
            // looks.
            if (! (param instanceof IgnoredRestParameter)) {
                if ((param.getComment() == null) || (param.getComment().isEmpty())) {
                    addIssue(ri, "Missing parameter documentation", param.getName());
                    found = true;
                }
            }
        }

        // A null return type means there is nothing to document. The return-type issue has no
        // related entity, while each parameter issue names its parameter.
        if (ri.getReturnType() != null) {
            if ((ri.getReturnType().getComment() == null) || (ri.getReturnType().getComment().isEmpty())) {
                addIssue(ri, "Missing return type documentation", null);
                found = true;
            }
        }

        return found;
    }

    @Override
    public IssueCategory getAnalysisCategory() {
        return IssueCategory.JAVADOC_MISSING_PARAMETER_DOCUMENTATION;
    }
}
