/*
 * Scores how well one REST interface is documented. create fills a metrics object keyed by URL,
 * HTTP operation, implementing class and implementing method. It then adds two flags about the
 * summary and the comment, and three documented-versus-total ratios for parameters, exceptions and
 * status codes, each worked out by its own private helper.
 */
package com.aldevex.miredot.license.transferobjects.factories;

import com.google.common.base.Strings;
import com.aldevex.miredot.license.transferobjects.RatioTo;
import com.aldevex.miredot.license.transferobjects.RestInterfaceQualityMetricsTo;
import com.aldevex.miredot.model.IgnoredRestParameter;
import com.aldevex.miredot.model.RestInterface;
import com.aldevex.miredot.model.RestParameter;
import com.aldevex.miredot.model.RestStatusCode;

public class RestInterfaceQualityToFactory {
    public static RestInterfaceQualityMetricsTo create(RestInterface ri) {
        // A missing HTTP operation becomes an empty string here.
        RestInterfaceQualityMetricsTo output = new RestInterfaceQualityMetricsTo(ri.getUrl(),
                ri.getHttpOperation() != null ? ri.getHttpOperation().toString() : "",
                ri.getImplementingClassName(), ri.getImplementingMethodName());

        // True when either the title or the comment is non-empty.
        output.setSummaryOrComment(!Strings.isNullOrEmpty(ri.getTitle()) || !Strings.isNullOrEmpty(ri.getComment()));
        output.setSummaryDiffersFromComment(summaryDiffersFromComment(ri));

        output.setParameters(getDocumentedParameterRatio(ri));
        output.setExceptions(getDocumentedExceptionRatio(ri));
        output.setStatusCodes(getDocumentedStatusCodeRatio(ri));

        return output;
    }

    /**
     * Returns false when either text is null or the trimmed comment is empty. A comment that
     * differs from the title only by one final period, exclamation mark or question mark counts as
     * equal: title "Get user" with comment "Get user." gives false, while comment "Returns the
     * user" gives true.
     */
    private static boolean summaryDiffersFromComment(RestInterface ri) {
        if (ri.getTitle() != null && ri.getComment() != null) {
            String trimmedComment = ri.getComment().trim();
            String trimmedSummary = ri.getTitle().trim();

            return !trimmedSummary.equals(trimmedComment) && trimmedComment.length() > 0 &&
                    !(trimmedComment.substring(trimmedComment.length() - 1).matches("[.!?]")
                            && trimmedComment.substring(0, trimmedComment.length() - 1).equals(trimmedSummary));
        }
        return false;
    }

    private static RatioTo getDocumentedParameterRatio(RestInterface ri) {
        int documentParameters = 0;
        int totalParameters = ri.getAllParameters().size();

        for (RestParameter param : ri.getAllParameters()) {
            if (!Strings.isNullOrEmpty(param.getComment())) documentParameters++;
            // Ignored parameters are dropped from the total, while the documented count takes
            // every parameter with a comment. Four parameters, one ignored and uncommented and two
            // commented, give 2 of 3.
            if (param instanceof IgnoredRestParameter) totalParameters--;
        }

        return new RatioTo(documentParameters, totalParameters);
    }

    private static RatioTo getDocumentedExceptionRatio(RestInterface ri) {
        int documentedExceptions = 0;

        for (String s : ri.getExceptionNames()) {
            for (RestStatusCode error : ri.getStatusCodes()) {
                // An exception counts as documented when some status code names it as its cause;
                // the break keeps one exception from being counted twice.
                if (error.getCausedByExceptionName() != null && error.getCausedByExceptionName().equals(s)) {
                    documentedExceptions++;
                    break;
                }
            }
        }

        return new RatioTo(documentedExceptions, ri.getExceptionNames().size());
    }

    private static RatioTo getDocumentedStatusCodeRatio(RestInterface ri) {
        int documentedStatusCodes = 0;

        for (RestStatusCode statusCode : ri.getStatusCodes()) {
            if (!Strings.isNullOrEmpty(statusCode.getComment())) documentedStatusCodes++;
        }

        return new RatioTo(documentedStatusCodes, ri.getStatusCodes().size());
    }
}
