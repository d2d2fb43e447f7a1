/*
 * Derives a RestInterfaceQuality from one RestInterface and implements the element-creator
 * interface used for resource tree nodes. It records whether a title, comment, status codes and
 * authors exist, and stores the issue count. For the return type and the first body parameter, it
 * records whether a media type and a comment are declared and what share of fields is documented.
 * Last, it counts the remaining parameters and how many of them are documented.
 */
package com.aldevex.miredot.license.transferobjects;

import com.aldevex.miredot.model.CompositeRestParameter;
import com.aldevex.miredot.model.JaxRsParameterType;
import com.aldevex.miredot.model.RestInterface;
import com.aldevex.miredot.model.RestParameter;
import com.aldevex.miredot.model.SingleRestParameter;
import com.aldevex.miredot.resourcetree.ResourceNodeElementCreator;
import com.aldevex.miredot.util.Wrapper;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;

public class RestInterfaceQualityCreator implements ResourceNodeElementCreator<RestInterfaceQuality> {
    @Override
    public RestInterfaceQuality create(RestInterface ri) {
        RestInterfaceQuality qi = new RestInterfaceQuality();

        qi.setSummary(!StringUtils.isEmpty(ri.getTitle()));
        qi.setComment(!StringUtils.isEmpty(ri.getComment()));
        qi.setStatusCodes(!ri.getStatusCodes().isEmpty());
        qi.setAuthors((ri.getAuthors() != null) && !ri.getAuthors().isEmpty());
        qi.setNbIssues(ri.getInterfaceIssues(null).size());
        // Three-state result: null without a return type, otherwise true only when a non-empty
        // produces array exists.
        qi.setProduces((ri.getReturnType() == null) ? null : ((ri.getProduces() != null) && (ri.getProduces().length > 0)));
        qi.setProducesComment((ri.getReturnType() == null) ? null : !StringUtils.isEmpty(ri.getReturnType().getComment()));

        if (ri.getReturnType() != null) {
            // The wrapper starts at 0 and is read after the call as the total field count, while
            // the return value is the documented count.
            Wrapper<Integer> totalFields = new Wrapper<Integer>(0);
            int documentedFields = ri.getReturnType().getType().getDocumentedNbFields(totalFields, new ArrayList<>(), false);
            // A zero total yields 1.0 instead of dividing by zero.
            if (totalFields.getValue() > 0) {
                qi.setReturnTypeQuality(((float) documentedFields) / totalFields.getValue());
            } else {
                qi.setReturnTypeQuality(1.0F);
            }
        }

        qi.setConsumes(ri.getParameters(JaxRsParameterType.BODY).isEmpty() ? null : ((ri.getConsumes() != null) && (ri.getConsumes().length > 0)));
        // Only the first BODY parameter is examined, and it is cast to SingleRestParameter.
        qi.setConsumesComment(ri.getParameters(JaxRsParameterType.BODY).isEmpty() ? null : !StringUtils.isEmpty(((SingleRestParameter) ri.getParameters(JaxRsParameterType.BODY).get(0)).getComment()));

        if (!ri.getParameters(JaxRsParameterType.BODY).isEmpty()) {
            Wrapper<Integer> totalFields = new Wrapper<Integer>(0);
            int documentedFields = ((SingleRestParameter) ri.getParameters(JaxRsParameterType.BODY).get(0)).getType().getDocumentedNbFields(totalFields, new ArrayList<>(), true);
            if (totalFields.getValue() > 0) {
                qi.setBodyQuality(((float) documentedFields) / totalFields.getValue());
            } else {
                qi.setBodyQuality(1.0F);
            }
        }

        int nbParameters = 0;
        int nbDocumentedParameters = 0;

        // Example: a commented query parameter, an uncommented path parameter and a body parameter
        // give nbParameters 2 and nbDocumentedParameters 1.
        List<RestParameter> parameters = ri.getAllParameters();
        for (RestParameter p : parameters) {
            if (p instanceof SingleRestParameter) {
                if(p.getParameterType() != JaxRsParameterType.BODY) {
                    nbParameters++;
                    if (!StringUtils.isEmpty(p.getComment())) nbDocumentedParameters++;
                }
            } else if (p instanceof CompositeRestParameter) {
                List<SingleRestParameter> singleParameters = ((CompositeRestParameter) p).getAllParameters();
                for (SingleRestParameter singleParameter : singleParameters) {
                    // The BODY test uses the composite's own type, so all of its members are
                    // counted or skipped together.
                    if(p.getParameterType() != JaxRsParameterType.BODY) {
                        nbParameters++;
                        if (!StringUtils.isEmpty(singleParameter.getComment())) nbDocumentedParameters++;
                    }
                }
            }
        }

        qi.setNbParameters(nbParameters);
        qi.setNbDocumentedParameters(nbDocumentedParameters);
        return qi;
    }
}
