/*
 * Flags an interface that takes a body parameter among its direct parameters but declares no
 * consumed media types. A null array and an empty array are treated the same.
 */
package com.aldevex.miredot.model.analytics.analysers;

import com.aldevex.miredot.model.JaxRsParameterType;
import com.aldevex.miredot.model.RestInterface;
import com.aldevex.miredot.model.RestParameter;
import com.aldevex.miredot.model.analytics.IssueCategory;
import com.aldevex.miredot.model.restprojectmodel.RestProjectModel;

public class MissingConsumesAnalyser extends IssueAnalyser {

    public MissingConsumesAnalyser(RestProjectModel model) {
        super(model);
    }

    @Override
    public boolean issuesFound(RestProjectModel model, RestInterface ri) {
        for (RestParameter param : ri.getDirectParameters()) {
            if (param.getParameterType() == JaxRsParameterType.BODY) {
                // Consumes is tested inside the loop. The first body parameter found triggers the
                // issue, named after that parameter, and the method returns, so later body
                // parameters add nothing.
                if (ri.getConsumes() == null || ri.getConsumes().length == 0) {
                    addIssue(ri, "Interface specifies a JAXRS-BODY parameter, but does not specify a Consumes value.", param.getName());
                    return true;
                }
            }
        }

        return false;
    }

    @Override
    public IssueCategory getAnalysisCategory() {
        return IssueCategory.JAXRS_MISSING_CONSUMES;
    }

}
