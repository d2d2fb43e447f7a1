/*
 * Joins a comment's parts into one string. formattedParts is an overridable hook that defaults to
 * the raw parts.
 */
package com.aldevex.miredot.construction.javadoc.documentation;

import java.util.List;
import java.util.Optional;
import java.util.stream.Collectors;

public interface HasFullComment {

    default Optional<String> getFullComment(){
        // No parts gives an empty Optional rather than an empty string. Parts are joined without
        // separators.
        if (formattedParts().isEmpty()) {
            return Optional.empty();
        }
        return Optional.of(formattedParts()
                .stream()
                .collect(Collectors.joining()));
    }

    List<String> getCommentParts();

    default List<String> formattedParts(){
        return getCommentParts();
    }

}
