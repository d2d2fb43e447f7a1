/*
 * Turns a REST interface's URL, HTTP method and produced and consumed media types into a value
 * key, so interfaces that describe the same endpoint compare equal and share one map entry. A null
 * URL becomes an empty string and null type arrays become empty sets, so equality and hashing work
 * on them.
 */
package com.aldevex.miredot.model.restprojectmodel;

import com.aldevex.miredot.model.HttpMethod;
import com.aldevex.miredot.model.RestInterface;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

/**
 * A unique combination of resource path, used http method and produced/consumed content types.
 */
public class EndpointKey {
    private final String url;
    private final HttpMethod httpMethod;
    private final Set<String> produces;
    private final Set<String> consumes;

    public EndpointKey(RestInterface ri) {
        url = ri.getUrl() == null ? "" : ri.getUrl();
        httpMethod = ri.getHttpOperation();
        // The arrays are loaded into sets, so order and duplicates are ignored: produces {json,
        // xml} equals {xml, json}.
        produces = ri.getProduces() == null ? new HashSet<>() : new HashSet<>(Arrays.asList(ri.getProduces()));
        consumes = ri.getConsumes() == null ? new HashSet<>() : new HashSet<>(Arrays.asList(ri.getConsumes()));
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }

        EndpointKey that = (EndpointKey) obj;

        if (!url.equals(that.url)) {
            return false;
        }
        // The HTTP method is taken as given, so equals and hashCode both require it to be
        // non-null.
        if (!httpMethod.equals(that.httpMethod)) {
            return false;
        }
        if (!produces.equals(that.produces)) {
            return false;
        }
        return consumes.equals(that.consumes);
    }

    @Override
    public int hashCode() {
        int result = url.hashCode();
        result = 31 * result + httpMethod.hashCode();
        result = 31 * result + produces.hashCode();
        result = 31 * result + consumes.hashCode();
        return result;
    }
}
