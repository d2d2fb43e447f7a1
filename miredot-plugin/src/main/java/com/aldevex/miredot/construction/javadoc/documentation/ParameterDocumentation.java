package com.aldevex.miredot.construction.javadoc.documentation;

public interface ParameterDocumentation extends HasFullComment {

    String getName();
}
