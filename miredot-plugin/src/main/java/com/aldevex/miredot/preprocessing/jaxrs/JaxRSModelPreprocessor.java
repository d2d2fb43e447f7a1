/*
 * Groups the JAX-RS preprocessors: the application path and custom HTTP method detectors take
 * classes, while the CXF configuration reader takes the plugin configuration.
 */
package com.aldevex.miredot.preprocessing.jaxrs;

import com.aldevex.miredot.preprocessing.AbstractModelPreprocessorGroup;

public class JaxRSModelPreprocessor extends AbstractModelPreprocessorGroup {

    public JaxRSModelPreprocessor() {
        classPreprocessors.add(new ApplicationPathPeprocessor());
        classPreprocessors.add(new CustomHttpMethodAnnotationPreprocessor());
        paramsPreprocessors.add(new CxfConfigurationPreprocessor());
    }
}
