package com.aldevex.miredot.preprocessing;

import com.aldevex.miredot.application.MireDotPluginConfiguration;

/**
 * Reads the plugin configuration and records what it finds in the shared result builder.
 */
public interface ParamsModelPreprocessor {

    void preprocess(MireDotPluginConfiguration params, PreprocessingResultBuilder preprocessingResultBuilder);

}
