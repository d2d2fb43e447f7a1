package com.aldevex.miredot.construction.javadoc.documentation;

/**
 * Parent interface providing the minimal interface for a tag documentation.
 * Regardless of the parameters or full comments for a tag, all have an accessible tag
 * name. Doesn't matter if the tag is a reserved, custom or inline-tag, they all can be
 * addressed by their name.
 * Also, all can have a description of the tag (aka full comment), allowing to keep it on this level too.
 */
public interface TagDocumentation extends HasFullComment {

    /**
     * These are tag names in the form returned by getTagName(), written without '@' or braces and
     * all lowercase, e.g. "responseheader".
     */
    String DEPRECATED = "deprecated";
    String SEE = "see";
    String TITLE = "title";
    String SUMMARY = "summary";
    String AUTHOR = "author";
    String RESPONSE_HEADER = "responseheader";
    String SERVICE = "servicetag";
    String STATUS_CODE = "statuscode";
    String LINK = "link";
    String LINK_PLAIN = "linkplain";

    /**
     * Gives the name of the tag, e.g. "deprecated", "see", ...
     *
     * @return the name of the tag
     */
    String getTagName();

    /**
     * Gives access to the {@link ClassDocumentation} this {@link TagDocumentation} is contained in.
     *
     * @return the {@link ClassDocumentation} containing this {@link TagDocumentation}
     */
    ClassDocumentation getContainingClassDocumentation();
}
