/*
 * Marks a REST interface, or a subresource parent when there is no interface, as deprecated and
 * records the comment of its @deprecated tag.
 */
package com.aldevex.miredot.construction.javadoc.handlers;

import com.aldevex.miredot.construction.javadoc.JavadocHandler;
import com.aldevex.miredot.construction.javadoc.TagFormatter;
import com.aldevex.miredot.model.RestInterface;
import com.aldevex.miredot.model.SubResourceParentData;
import com.sun.javadoc.ClassDoc;
import com.sun.javadoc.MethodDoc;
import com.sun.javadoc.Tag;

import java.util.List;

public class DeprecatedHandler extends JavadocHandler {

  public DeprecatedHandler(JavadocHandler next) {
    super(next);
  }

  @Override
  protected void process(RestInterface ri, SubResourceParentData subResourceParentData, List<Tag> toplevel, MethodDoc methodDoc,
                         ClassDoc unused, TagFormatter tagFormatter) {

    Tag[] deprecated = methodDoc.tags("@deprecated");
    Tag topLevelDeprecated = findDeprecatedTag(toplevel);
    // The method's own @deprecated tag wins; a top-level one is used only when the method has
    // none.
    if (deprecated.length == 0 && topLevelDeprecated != null) {
      deprecated = new Tag[]{topLevelDeprecated};
    }

    // Only the first tag's text becomes the comment; nothing changes when no tag is found.
    if (deprecated.length > 0) {
      String comment = null;
      if (tagFormatter != null) {
        comment = tagFormatter.tagsToString(deprecated[0].inlineTags());
      } else {
        comment = deprecated[0].text();
      }
      // With no REST interface, the subresource parent data receives the flag and comment, so it
      // must be present in that case.
      if (ri != null) {
        ri.setDeprecated(true);
        ri.setDeprecatedComment(comment);
      } else {
        subResourceParentData.setDeprecated(true);
        subResourceParentData.setDeprecatedComment(comment);
      }
    }
  }

  private Tag findDeprecatedTag(List<Tag> toplevel) {
    for (Tag tag : toplevel) {
      if (tag.name().equals("@deprecated")) {
        return tag;
      }
    }
    return null;
  }
}
