/*
 * Maps a Spring RequestMethod constant to the model HttpMethod of the same name by checking seven
 * constants in turn. Any other constant, such as TRACE, ends in an IllegalArgumentException that
 * names the value. A null argument fails with a NullPointerException on the first equals call.
 */
package com.aldevex.miredot.construction.reflection.frameworkprocessing.interfaceannotations.spring;

import com.aldevex.miredot.model.HttpMethod;

import org.springframework.web.bind.annotation.RequestMethod;

public class HttpMethodFactory {
    public static HttpMethod create(RequestMethod requestMethod) {
        if (requestMethod.equals(RequestMethod.GET)) {
            return HttpMethod.GET;
        }
        if (requestMethod.equals(RequestMethod.POST)) {
            return HttpMethod.POST;
        }

        if (requestMethod.equals(RequestMethod.PUT)) {
            return HttpMethod.PUT;
        }
        if (requestMethod.equals(RequestMethod.DELETE)) {
            return HttpMethod.DELETE;
        }
        if (requestMethod.equals(RequestMethod.HEAD)) {
            return HttpMethod.HEAD;
        }
        if (requestMethod.equals(RequestMethod.OPTIONS)) {
            return HttpMethod.OPTIONS;
        }
        if (requestMethod.equals(RequestMethod.PATCH)) {
            return HttpMethod.PATCH;
        }
        throw new IllegalArgumentException("Unknown requestMethod: " + requestMethod.toString());
    }
}
