/*
 * Flags path parameters from the method signature whose names do not appear in the interface URL,
 * recording one issue for each such parameter. A path parameter without a name ends the check
 * early.
 */
package com.aldevex.miredot.model.analytics.analysers;

import com.aldevex.miredot.application.MireDotPlugin;
import com.aldevex.miredot.model.JaxRsParameterType;
import com.aldevex.miredot.model.RestInterface;
import com.aldevex.miredot.model.RestParameter;
import com.aldevex.miredot.model.analytics.IssueCategory;
import com.aldevex.miredot.model.restprojectmodel.RestProjectModel;

public class MissingPathParamAnalyser extends IssueAnalyser {
    public MissingPathParamAnalyser(RestProjectModel model) {
        super(model);
    }

    @Override
    public boolean issuesFound(RestProjectModel model, RestInterface ri) {
        boolean found = false;

        for (RestParameter param : ri.getDirectParameters()) {
            if (param.getParameterType() == JaxRsParameterType.PATH) {
                // A nameless path parameter is only logged before true is returned. No issue is
                // added, so the caller counts a finding that has no record, and any later
                // parameters are skipped.
                if (param.getName() == null) {
                    MireDotPlugin.getLogger().warn("Tried to analyze path parameters on interface with url: " + ri.getUrl() + ", but it contains a path parameter without a name.");
                    return true;
                }
                // This is a plain substring test, not a template match. For example, a parameter
                // named "id" passes against "/orders/{orderid}" even though that URL has no {id}
                // segment.
                if (!ri.getUrl().contains(param.getName())) {
                    addIssue(ri, "A @PathParam is used in the method signature, but not found in the service URL", param.getName());
                    found = true;
                }
            }
        }

        return found;
    }

    @Override
    public IssueCategory getAnalysisCategory() {
        return IssueCategory.JAXRS_MISSING_PATH_PARAM;
    }
}
