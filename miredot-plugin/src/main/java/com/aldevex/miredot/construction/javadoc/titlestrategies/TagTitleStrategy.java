package com.aldevex.miredot.construction.javadoc.titlestrategies;

import com.aldevex.miredot.construction.javadoc.TagFormatter;
import com.aldevex.miredot.construction.javadoc.TitleStrategy;
import com.sun.javadoc.Doc;
import com.sun.javadoc.Tag;

/**
 * A title strategy that looks for a specific tag on the javadoc and use it as
 * title. It is also capable of rendering inline tags, using the provided tag
 * formatter.
 */
public class TagTitleStrategy extends TitleStrategy {
    /*
     * The tag to look for.
     */
    private String tagName;

    /**
     * Construct the title strategy with the tagname to look for.
     * 
     * @param tagName
     *            The tag to find.
     */
    public TagTitleStrategy(String tagName) {
        this.tagName = tagName;
    }

    @Override
    protected String determineTitle(Doc doc, TagFormatter tagFormatter) {
        // If the tag repeats, only its first occurrence is used.
        Tag[] tags = doc.tags(tagName);
        if (tags.length > 0) {
            if (tagFormatter != null) {
                // Inline tags are rendered through the formatter. Without one, the raw tag text is
                // returned.
                return tagFormatter.tagsToString(tags[0].inlineTags());
            } else {
                return tags[0].text();
            }
        } else {
            // Returns null when the tag is absent, so callers must handle a missing title.
            return null;
        }
    }
}
