/*
 * Treats two interfaces that already match on operation and media types as clashing when their
 * path templates produce equal regex strings. It reports the interface as possibly unreachable.
 */
package com.aldevex.miredot.model.analytics.analysers;

import com.aldevex.miredot.model.analytics.IssueCategory;
import com.aldevex.miredot.model.restprojectmodel.RestProjectModel;
import com.aldevex.miredot.pathmatching.matcher.PathTemplate;

public class UnreachableResourceAnalyser extends OverlappingResourceAnalyser {

    public UnreachableResourceAnalyser(RestProjectModel model) {
        super(model);
    }

    @Override
    protected String getDescription() {
        return "This rest interface is identical to another rest interface and therefore might be unreachable.";
    }

    @Override
    protected boolean areOverlapping(PathTemplate pathTemplate, PathTemplate otherPathTemplate) {
        // in the worst case, two url's will be identical and as such the interface is unreachable
        return pathTemplate.getRegex().equals(otherPathTemplate.getRegex());
    }


    @Override
    public IssueCategory getAnalysisCategory() {
        return IssueCategory.UNREACHABLE_RESOURCE;
    }
}
