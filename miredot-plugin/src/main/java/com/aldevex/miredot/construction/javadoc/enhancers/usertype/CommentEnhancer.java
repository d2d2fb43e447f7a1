/*
 * Implementations read a parsed class documentation and pass any comment text they find on to
 * their own target.
 */
package com.aldevex.miredot.construction.javadoc.enhancers.usertype;

import com.aldevex.miredot.construction.javadoc.documentation.ClassDocumentation;

public interface CommentEnhancer {
    void enhance(ClassDocumentation classDocumentation);
}
