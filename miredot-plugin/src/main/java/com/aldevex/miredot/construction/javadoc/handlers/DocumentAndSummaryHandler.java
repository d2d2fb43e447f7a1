/*
 * Fills in the description and short title of a REST interface or subresource parent from a
 * method's javadoc, building HTML from inline tags and @see references when a tag formatter is
 * given.
 */
package com.aldevex.miredot.construction.javadoc.handlers;

import com.aldevex.miredot.application.MireDotPlugin;
import com.aldevex.miredot.construction.javadoc.JavadocHandler;
import com.aldevex.miredot.construction.javadoc.TagFormatter;
import com.aldevex.miredot.model.RestInterface;
import com.aldevex.miredot.model.SubResourceParentData;
import com.sun.javadoc.ClassDoc;
import com.sun.javadoc.MethodDoc;
import com.sun.javadoc.SeeTag;
import com.sun.javadoc.Tag;

import java.util.List;

public class DocumentAndSummaryHandler extends JavadocHandler {

  public DocumentAndSummaryHandler(JavadocHandler next) {
    super(next);
  }

  @Override
  protected void process(RestInterface restInterface, SubResourceParentData subResourceParentData, List<Tag> toplevel,
                         MethodDoc methodDoc, ClassDoc unused, TagFormatter tagFormatter) {
    if (restInterface != null) {
      // Only null or empty values are filled, so a comment or summary set earlier on the interface
      // is kept.
      if (restInterface.getComment() == null || restInterface.getComment().equals("")) {
        restInterface.setComment(generateComment(methodDoc, tagFormatter));
      }

      if (restInterface.getSummary() == null || restInterface.getSummary().equals("")) {
        restInterface.setSummary(MireDotPlugin.getParams().getTitleStrategy().getTitle(methodDoc));
      }
    } else {
      // Subresource parent data is always overwritten.
      subResourceParentData.setComment(generateComment(methodDoc, tagFormatter));
      subResourceParentData.setSummary(MireDotPlugin.getParams().getTitleStrategy().getTitle(methodDoc));
    }
  }

  private String generateComment(MethodDoc methodDoc, TagFormatter tagFormatter) {
    if (tagFormatter != null) {

      StringBuilder result = new StringBuilder();
      result.append(tagFormatter.tagsToString(methodDoc.inlineTags()));

      // See tags are appended as a bulleted list under a See Also heading, each rendered with link
      // rewriting, e.g. two @see tags give two list items.
      if (methodDoc.seeTags().length > 0) {
        result.append("<BR/><STRONG>See Also:</STRONG><BR/><UL>\n");

        for (SeeTag seeTag : methodDoc.seeTags()) {
          result.append("<LI>")
              .append(tagFormatter.tagToString(seeTag))
              .append("</LI>\n");
        }

        result.append("</UL>");
      }

      return result.toString();
    }

    // Without a formatter only the plain comment text is returned and @see tags are left out.
    return methodDoc.commentText();
  }
}
