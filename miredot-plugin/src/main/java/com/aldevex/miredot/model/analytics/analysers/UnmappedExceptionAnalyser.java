/*
 * Records an issue for each exception name of the interface that none of the interface's status
 * codes gives as its cause. It reports that the resulting error code cannot be documented.
 */
package com.aldevex.miredot.model.analytics.analysers;

import com.aldevex.miredot.model.RestInterface;
import com.aldevex.miredot.model.RestStatusCode;
import com.aldevex.miredot.model.analytics.IssueCategory;
import com.aldevex.miredot.model.restprojectmodel.RestProjectModel;

public class UnmappedExceptionAnalyser extends IssueAnalyser {

    public UnmappedExceptionAnalyser(RestProjectModel model) {
        super(model);
    }

    @Override
    public boolean issuesFound(RestProjectModel model, RestInterface ri) {
        boolean returned = false;

        for (String s : ri.getExceptionNames()) {
            boolean foundError = false;

            // Every status code is scanned even after a match, because only whether any code
            // matched matters. Codes with a null cause are skipped. Example: exceptions A and B
            // with a single status code caused by A give one issue, for B.
            for (RestStatusCode error : ri.getStatusCodes()) {
                if( error.getCausedByExceptionName() != null &&  error.getCausedByExceptionName().equals(s)) {
                    foundError = true;
                }
            }

            // Each unmatched exception gets its own issue, naming that exception.
            if (foundError == false) {
                addIssue(ri, "Exception is thrown by interface specification, but is not mapped in the MireDot configuration. As such, the return errorcode can not be documented properly.", s);
                returned = true;
            }
        }

        return returned;
    }

    @Override
    public IssueCategory getAnalysisCategory() {
        return IssueCategory.REST_UNMAPPED_EXCEPTION;
    }
}
