package com.aldevex.miredot.preprocessing;

/**
 * Contract for a step that inspects one class and records what it finds in a shared result
 * builder.
 */
public interface ClassModelPreprocessor {

    void preprocess(Class classPointer, PreprocessingResultBuilder preprocessingResultBuilder);

}
