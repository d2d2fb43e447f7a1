/*
 * Groups the Spring preprocessors, registering only the exception status mapper as a per-class
 * preprocessor.
 */
package com.aldevex.miredot.preprocessing.spring;

import com.aldevex.miredot.preprocessing.AbstractModelPreprocessorGroup;

public class SpringModelPreprocessor extends AbstractModelPreprocessorGroup {
    public SpringModelPreprocessor() {
        classPreprocessors.add(new ExceptionPreprocessorClass());
    }
}
