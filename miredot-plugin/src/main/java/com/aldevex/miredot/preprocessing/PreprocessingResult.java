package com.aldevex.miredot.preprocessing;

import com.aldevex.miredot.model.HttpMethod;
import com.aldevex.miredot.model.RestStatusCode;

import java.util.HashMap;
import java.util.Map;

/**
 * What the preprocessors found before the model is built. An empty result (no preprocessing)
 * has empty maps and an empty application path.
 */
public class PreprocessingResult {
    Map<HttpMethod, Class> customHttpMethods = new HashMap<HttpMethod, Class>();
    Map<Class, String> cxfClassPaths = new HashMap<Class, String>();
    Map<Class, RestStatusCode> exceptionStatusCodeMap = new HashMap<Class, RestStatusCode>();
    String applicationPath = "";

    public Map<HttpMethod, Class> getCustomHttpMethods() {
        return customHttpMethods;
    }

    public Map<Class, String> getCxfClassPaths() {
        return cxfClassPaths;
    }

    public Map<Class, RestStatusCode> getExceptionStatusCodeMap() {
        return exceptionStatusCodeMap;
    }

    public String getApplicationPath() {
        return applicationPath;
    }
}
