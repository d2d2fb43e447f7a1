/*
 * Shared base for checks that compare one interface with every other interface in the model. Two
 * interfaces clash only when their HTTP operations match, their produced and consumed media types
 * match, and both URLs parse into path templates. The subclass then decides through areOverlapping
 * whether the two templates overlap. The first clash found records one issue that uses the
 * subclass's getDescription and names the other URL, and then the scan stops.
 */
package com.aldevex.miredot.model.analytics.analysers;

import com.aldevex.miredot.model.RestInterface;
import com.aldevex.miredot.model.restprojectmodel.RestProjectModel;
import com.aldevex.miredot.pathmatching.factories.PathTemplateFactory;
import com.aldevex.miredot.pathmatching.matcher.PathTemplate;
import com.aldevex.miredot.util.Util;

public abstract class OverlappingResourceAnalyser extends IssueAnalyser {
    protected OverlappingResourceAnalyser(RestProjectModel model) {
        super(model);
    }

    @Override
    public boolean issuesFound(RestProjectModel model, RestInterface ri) {
        for (RestInterface other : model.getAllInterfaces()) {
            // Reference comparison skips only the interface itself, so a distinct object with the
            // same data is still compared. Each side of a clashing pair is checked separately when
            // its own turn comes.
            if (ri != other) {
                if (clash(ri, other)) {
                    // The related entity holds the other URL, not an entity name.
                    addIssue(ri, getDescription(), "Overlaps with: " + other.getUrl());
                    return true;
                }
            }
        }
        return false;
    }

    protected abstract String getDescription();

    private boolean clash(RestInterface ri, RestInterface other) {
        if (! ri.getHttpOperation().equals(other.getHttpOperation())) {
            return false;
        } else if (! identicalMediaTypes(ri.getProduces(), other.getProduces())) {
            // at least one of the media types is not identical, and therefore no overlap here.
            return false;
        } else if (! identicalMediaTypes(ri.getConsumes(), other.getConsumes())) {
            // at least one of the media types is not identical, and therefore no overlap here.
            return false;
        } else {
            PathTemplateFactory pathTemplateFactory = new PathTemplateFactory();
            PathTemplate pathTemplate = pathTemplateFactory.createObject(ri.getUrl());
            PathTemplate otherPathTemplate = pathTemplateFactory.createObject(other.getUrl());
            // If either URL fails to parse, the pair never clashes, and the subclass never sees a
            // null template.
            if (pathTemplate == null || otherPathTemplate == null) {
                return false;
            } else {
                return areOverlapping(pathTemplate, otherPathTemplate);
            }
        }
    }

    protected abstract boolean areOverlapping(PathTemplate pathTemplate, PathTemplate otherPathTemplate);

    /**
     * Compares the two arrays without regard to order: ["a","b"] and ["b","a"] count as identical.
     * Null is identical only to null, so a null array and an empty array differ.
     */
    private boolean identicalMediaTypes(String[] first, String[] second) {
        if (first == null && second == null) {
            return true;
        } else if (first == null || second == null) {
            return false;
        } else if (first.length != second.length) {
            return false;
        } else {
            // this does not mean these are identical, just that the length is identical
            // an example: ["application/json", "text/html"] vs. ["text/xml", "text/html"]

            for (String mediaType : first) {
                // Each entry of first must be found somewhere in second. The equal lengths were
                // already checked above.
                if (! Util.contains(second, mediaType)) {
                    return false;
                }
            }
            return true;
        }
    }
}
