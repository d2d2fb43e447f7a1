/*
 * Subclasses fill the two protected lists; preprocess hands one fresh builder to each preprocessor
 * in list order, so all of them write into the same result, and a later write to the same key or
 * to the application path replaces an earlier one.
 */
package com.aldevex.miredot.preprocessing;

import com.aldevex.miredot.application.MireDotPluginConfiguration;
import com.aldevex.miredot.construction.reflection.ProjectClassSet;

import java.util.ArrayList;
import java.util.List;

/**
 * Runs the class preprocessors over every class to process, then the configuration
 * preprocessors, all into one result.
 */
public abstract class AbstractModelPreprocessorGroup {
    protected List<ClassModelPreprocessor> classPreprocessors = new ArrayList<ClassModelPreprocessor>();
    protected List<ParamsModelPreprocessor> paramsPreprocessors = new ArrayList<ParamsModelPreprocessor>();

    public PreprocessingResult preprocess(ProjectClassSet projectClassSet, MireDotPluginConfiguration params) {
        PreprocessingResultBuilder builder = PreprocessingResultBuilder.create();
        // Classes form the outer loop, so every class preprocessor sees one class before any of
        // them moves on to the next.
        for (Class clazz : projectClassSet.getClassesToProcess()) {
            for (ClassModelPreprocessor preprocessor : classPreprocessors) {
                preprocessor.preprocess(clazz, builder);
            }
        }
        for (ParamsModelPreprocessor preprocessor : paramsPreprocessors) {
            preprocessor.preprocess(params, builder);
        }
        return builder.build();
    }
}
