/*
 * Javadoc comment for a thrown exception, plus an optional exception string.
 */
package com.aldevex.miredot.construction.javadoc.documentation;

import java.util.Optional;

public interface ExceptionDocumentation extends HasFullComment {

    Optional<String> getException();
}
