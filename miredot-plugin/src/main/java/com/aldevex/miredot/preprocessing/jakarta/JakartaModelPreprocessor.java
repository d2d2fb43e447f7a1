package com.aldevex.miredot.preprocessing.jakarta;

import com.aldevex.miredot.preprocessing.AbstractModelPreprocessorGroup;
import com.aldevex.miredot.preprocessing.jaxrs.CxfConfigurationPreprocessor;

public class JakartaModelPreprocessor extends AbstractModelPreprocessorGroup {

    public JakartaModelPreprocessor() {
        classPreprocessors.add(new JakartaApplicationPathPreprocessor());
        classPreprocessors.add(new JakartaCustomHttpMethodAnnotationPreprocessor());
        paramsPreprocessors.add(new CxfConfigurationPreprocessor());
    }
}
