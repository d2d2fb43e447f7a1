/*
 * Decides overlap segment by segment for two path templates of the same length. Paired elements
 * match when they have the same type and equal regexes, when both are variables, or when the first
 * side is covered by the second. The first side is covered when a literal matches the other's
 * regex or meets a variable, or when a regex meets a variable. Direction matters: a variable
 * facing a literal fails, so the result can differ when the arguments are swapped.
 */
package com.aldevex.miredot.model.analytics.analysers;

import com.aldevex.miredot.model.analytics.IssueCategory;
import com.aldevex.miredot.model.restprojectmodel.RestProjectModel;
import com.aldevex.miredot.pathmatching.matcher.PathElement;
import com.aldevex.miredot.pathmatching.matcher.PathElementType;
import com.aldevex.miredot.pathmatching.matcher.PathTemplate;

public class PartialResourceOverlapAnalyser extends OverlappingResourceAnalyser {

    public PartialResourceOverlapAnalyser(RestProjectModel model) {
        super(model);
    }

    @Override
    protected String getDescription() {
        return "This rest interface (partially) hides another rest interface";
    }

    @Override
    protected boolean areOverlapping(PathTemplate pathTemplate, PathTemplate otherPathTemplate) {
        // Templates with different segment counts never overlap.
        if (pathTemplate.getElements().size() != otherPathTemplate.getElements().size()) {
            return false;
        } else {
            for (int i = 0; i < pathTemplate.getElements().size(); i++) {
                PathElement element = pathTemplate.getElements().get(i);
                PathElement otherElement = otherPathTemplate.getElements().get(i);

                if (! matchingIdenticalElementTypes(element, otherElement)) {

                    // The && binds inside the inner parentheses: a literal passes against a
                    // matching regex or against any variable. Example: "/users/admin" against
                    // "/users/{id}" passes because the literal admin meets a variable. Reversed,
                    // the variable meets a literal, both tests fail, and the result is false.
                    if (!(element.getType() == PathElementType.LITERAL && (otherElement.getType() == PathElementType.REGEX && element.getLiteral().matches(otherElement.getRegex()) || otherElement.getType() == PathElementType.VARIABLE))) {
                        if (!(element.getType() == PathElementType.REGEX && otherElement.getType() == PathElementType.VARIABLE)) {
                            // we always assume a variable -> always a wildcard match
                            return false;
                        }
                    }

                }
            }
            return true;
        }
    }

    /**
     * Literals are compared through getRegex as well, not getLiteral.
     */
    boolean matchingIdenticalElementTypes(PathElement element, PathElement otherElement) {
        if (element.getType() == otherElement.getType()) {
            switch (element.getType()) {
                case LITERAL:
                case REGEX: {
                    // TODO: how are regexes different? Are e.g. two identical regexes always the same? What if one of the two is "\\d+" and the other "\\w+"? matchingIdenticalElementTypes should return false then
                    return element.getRegex().equals(otherElement.getRegex());
                }
                // Any other shared type, such as two variables, matches whatever their names are.
                default: return true;
            }
        } else {

            return false;
        }
    }

    @Override
    public IssueCategory getAnalysisCategory() {
        return IssueCategory.PARTIAL_RESOURCE_OVERLAP;
    }
}
