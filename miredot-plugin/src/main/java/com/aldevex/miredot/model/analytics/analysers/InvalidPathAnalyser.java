/*
 * Flags an interface whose URL cannot be turned into a path template. A null result from the path
 * template factory counts as an invalid URL, and one interface-level issue with no related entity
 * is recorded.
 */
package com.aldevex.miredot.model.analytics.analysers;

import com.aldevex.miredot.model.RestInterface;
import com.aldevex.miredot.model.analytics.IssueCategory;
import com.aldevex.miredot.model.restprojectmodel.RestProjectModel;
import com.aldevex.miredot.pathmatching.factories.PathTemplateFactory;
import com.aldevex.miredot.pathmatching.matcher.PathTemplate;

public class InvalidPathAnalyser extends IssueAnalyser
{

    public InvalidPathAnalyser(RestProjectModel model)
    {
        super(model);
    }

    @Override
    public boolean issuesFound(RestProjectModel model, RestInterface ri)
    {
        // A new factory is built on every call, and the template is thrown away, because only a
        // null result matters here.
        PathTemplate pathTemplate = new PathTemplateFactory().createObject(ri.getUrl());
        if (pathTemplate == null)
        {
            addIssue(ri, "Invalid URL", null);
            return true;
        }

        return false;
    }

    @Override
    public IssueCategory getAnalysisCategory()
    {
        return IssueCategory.INVALID_PATH;
    }

}
