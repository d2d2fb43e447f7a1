/*
 * Javadoc comment and block tags of one field, looked up by its name.
 */
package com.aldevex.miredot.construction.javadoc.documentation;

public interface FieldDocumentation extends HasFullComment, HasTagDocumentation {

    String getName();
}
