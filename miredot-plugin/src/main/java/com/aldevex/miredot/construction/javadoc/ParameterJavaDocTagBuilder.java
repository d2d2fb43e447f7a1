/*
 * Fluent builder that fills in a ParameterJavaDocTag through chained setters and returns that tag
 * from build.
 */
package com.aldevex.miredot.construction.javadoc;

import com.aldevex.miredot.construction.javadoc.documentation.ParameterJavaDocTag;
import com.aldevex.miredot.util.Builder;

/**
 * Every setter writes straight into one shared ParameterJavaDocTag.
 */
public class ParameterJavaDocTagBuilder implements Builder<ParameterJavaDocTag> {

    private ParameterJavaDocTag parameterJavaDocTag;

    /**
     * Private, so create is the only entry point, and each builder starts with its own fresh tag.
     */
    private ParameterJavaDocTagBuilder() {
        this.parameterJavaDocTag = new ParameterJavaDocTag();
    }

    public static ParameterJavaDocTagBuilder create() {
        return new ParameterJavaDocTagBuilder();
    }

    /**
     * Each setter returns this so calls chain, as in create().setTag(t).setParameter(p).build().
     */
    public ParameterJavaDocTagBuilder setTag(String tag) {
        parameterJavaDocTag.setTag(tag);
        return this;
    }

    public ParameterJavaDocTagBuilder setComment(String comment) {
        parameterJavaDocTag.setComment(comment);
        return this;
    }

    public ParameterJavaDocTagBuilder setFullComment(String fullComment) {
        parameterJavaDocTag.setFullComment(fullComment);
        return this;
    }

    public ParameterJavaDocTagBuilder setParameter(String parameter) {
        parameterJavaDocTag.setParameter(parameter);
        return this;
    }

    @Override
    public ParameterJavaDocTag build() {
        // Returns the same instance with no copy, so setters called after build still change the
        // returned tag.
        return parameterJavaDocTag;
    }
}
