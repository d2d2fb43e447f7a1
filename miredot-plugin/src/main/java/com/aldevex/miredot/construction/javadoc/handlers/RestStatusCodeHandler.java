/*
 * Merges HTTP status codes defined in the plugin configuration into the documented status codes of
 * REST operations and sub-resource parents. At construction the configured codes are sorted once
 * into three groups: always-applicable, explicit (tied to an exception) and operation-bound (keyed
 * by HTTP operation). For a resource method, explicit codes whose exception the method declares
 * are added first. Non-sticky applicable codes follow, but only for numbers the operation does not
 * yet document, and sticky ones are added last without that check. Sub-resource parents receive
 * only the explicit codes.
 */
package com.aldevex.miredot.construction.javadoc.handlers;

import com.aldevex.miredot.application.MireDotPlugin;
import com.aldevex.miredot.application.configuration.HttpStatusCode;
import com.aldevex.miredot.construction.javadoc.JavadocHandler;
import com.aldevex.miredot.construction.javadoc.TagFormatter;
import com.aldevex.miredot.model.RestInterface;
import com.aldevex.miredot.model.RestParameterContainer;
import com.aldevex.miredot.model.RestStatusCode;
import com.aldevex.miredot.model.SubResourceParentData;
import com.sun.javadoc.ClassDoc;
import com.sun.javadoc.MethodDoc;
import com.sun.javadoc.Tag;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RestStatusCodeHandler extends JavadocHandler
{
    /**
     * Configured codes that apply to every operation; they are filled only by
     * orderConfiguredStatusCodes.
     */
    private List<HttpStatusCode> always = new ArrayList<>();
    /**
     * Configured codes that apply only when the documented element declares the matching
     * exception.
     */
    private List<HttpStatusCode> explicits = new ArrayList<>();
    /**
     * Operation-bound codes keyed by the operation strings from the configuration; a code bound to
     * several operations appears in each of their lists.
     */
    private Map<String, List<HttpStatusCode>> operationBound = new HashMap<>();

    public RestStatusCodeHandler(JavadocHandler next)
    {
        super(next);

        // Reads MireDotPlugin's parameters, so the plugin configuration must be available before
        // this handler is built.
        orderConfiguredStatusCodes();
    }

    private void orderConfiguredStatusCodes()
    {
        for (HttpStatusCode httpStatusCode : MireDotPlugin.getParams().getHttpStatusCodes())
        {
            // Codes outside 100..600 are still sorted and used; they only trigger a warning, with
            // "/empty" appended when the code is 0.
            if (httpStatusCode.getHttpCode() < 100 || httpStatusCode.getHttpCode() > 600)
            {
                MireDotPlugin.getLogger().warn(
                        "MireDot configuration contains description of a non-standard http status code: " +
                                httpStatusCode.getHttpCode() + (httpStatusCode.getHttpCode() == 0 ? "/empty" : "") + "." +
                                " Is this intentional?"
                );
            }

            // The checks are exclusive and run in this order, so a code flagged both always and
            // explicit ends up only in always, and a code with none of the three flags is dropped.
            if (httpStatusCode.isAlways())
            {
                always.add(httpStatusCode);
            }
            else if (httpStatusCode.isExplicit())
            {
                explicits.add(httpStatusCode);
            }
            else if(httpStatusCode.isOperationBound())
            {
                for(String operation : httpStatusCode.getOperations())
                {
                    List<HttpStatusCode> op = operationBound.get(operation);

                    if(op == null)
                    {
                        op = new ArrayList<>();
                        operationBound.put(operation,op);
                    }

                    op.add(httpStatusCode);
                }
            }
        }
    }

    @Override
    protected void process(RestInterface ri,
                           SubResourceParentData subResourceParentData,
                           List<Tag> toplevel,
                           MethodDoc methodDoc,
                           ClassDoc classDoc,
                           TagFormatter tagFormatter)
    {
        if (ri != null)
        {
            addConfiguredStatusCodesToRestInterface(ri);
        }
        else if (subResourceParentData != null)
        {
            // Sub-resource parents receive explicit codes only; always and operation-bound codes
            // are added for resource methods alone.
            addExplicits(subResourceParentData);
        }
    }

    private void addConfiguredStatusCodesToRestInterface(RestInterface ri)
    {
        // Explicit codes are added before the non-sticky ones, which are skipped for any code
        // number already present in the interface's status-code map.
        addExplicits(ri);

        List<HttpStatusCode> applicableNonExplicitStatusCodes = getNonExplicitApplicableConfiguredStatusCodes(ri);

        addNonStickies(ri, applicableNonExplicitStatusCodes);

        addStickies(ri, applicableNonExplicitStatusCodes);
    }

    private void addNonStickies(RestInterface ri, List<HttpStatusCode> applicableNonExplicitStatusCodes)
    {
        // Groups non-sticky codes by number so that all configured entries for one number are
        // either added together or skipped together.
        Map<Integer, List<HttpStatusCode>> nonStickyStatusCodeMap = new HashMap<>();

        for (HttpStatusCode httpStatusCode : applicableNonExplicitStatusCodes)
        {
            if (!httpStatusCode.isSticky())
            {
                if (nonStickyStatusCodeMap.get(httpStatusCode.getHttpCode()) == null)
                {
                    nonStickyStatusCodeMap.put(httpStatusCode.getHttpCode(), new ArrayList<HttpStatusCode>());
                }

                nonStickyStatusCodeMap.get(httpStatusCode.getHttpCode()).add(httpStatusCode);
            }
        }

        Map<Integer, List<RestStatusCode>> restInterfaceStatusCodeMap = ri.getStatusCodesMap();

        // only add a status code to the rest interface object if there isn't already a status code
        // with the same code
        for (Integer statusCode : nonStickyStatusCodeMap.keySet())
        {
            // A number already present in the map blocks every configured non-sticky entry with
            // that number; sticky entries are handled separately in addStickies.
            if (restInterfaceStatusCodeMap.get(statusCode) == null)
            {
                for (HttpStatusCode httpStatusCode : nonStickyStatusCodeMap.get(statusCode))
                {
                    ri.addStatusCode(new RestStatusCode(httpStatusCode));
                }
            }
        }
    }

    private List<HttpStatusCode> getNonExplicitApplicableConfiguredStatusCodes(RestInterface ri)
    {
        // applicable global status codes: the ones that always apply, plus the ones bound to this operation
        List<HttpStatusCode> applicableOpBound = operationBound.get(ri.getHttpOperation().getName().toLowerCase());

        // Copies always so that appending operation-bound codes does not modify the shared list.
        List<HttpStatusCode> globalDefinedStatusCodes = new ArrayList<>(always);

        if(applicableOpBound != null)
            globalDefinedStatusCodes.addAll(applicableOpBound);

        return globalDefinedStatusCodes;
    }

    private void addStickies(RestInterface ri, List<HttpStatusCode> globalPomStatusCodes)
    {
        // set special globally defined status codes
        if (globalPomStatusCodes != null)
        {
            for (HttpStatusCode httpStatusCode : globalPomStatusCodes)
            {
                if(httpStatusCode.isSticky())
                {
                    // Sticky codes are added without checking for existing codes of the same
                    // number.
                    ri.addStatusCode(new RestStatusCode(httpStatusCode));
                }
            }
        }
    }

    private void addExplicits(RestParameterContainer ri)
    {
        for (HttpStatusCode httpStatusCode : explicits)
        {
            // Only codes whose exception is among the container's exception names apply; a
            // non-empty comment the container holds for that exception then replaces whatever
            // comment the RestStatusCode was built with.
            if(ri.getExceptionNames().contains(httpStatusCode.getException()))
            {
                RestStatusCode restStatusCode = new RestStatusCode(httpStatusCode);

                if (ri.getComment(httpStatusCode.getException()) != null &&
                        !ri.getComment(httpStatusCode.getException()).isEmpty())
                {
                    restStatusCode.setComment(ri.getComment(httpStatusCode.getException()));
                }

                ri.addStatusCode(restStatusCode);
            }
        }
    }

}
