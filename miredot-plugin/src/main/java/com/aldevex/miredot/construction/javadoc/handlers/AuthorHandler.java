/*
 * Collects the @author texts that apply to a REST interface and stores them on it, using both the
 * method's own tags and the top-level tags passed in by the handler chain.
 */
package com.aldevex.miredot.construction.javadoc.handlers;

import com.aldevex.miredot.construction.javadoc.JavadocHandler;
import com.aldevex.miredot.construction.javadoc.TagFormatter;
import com.aldevex.miredot.model.RestInterface;
import com.aldevex.miredot.model.SubResourceParentData;
import com.sun.javadoc.ClassDoc;
import com.sun.javadoc.MethodDoc;
import com.sun.javadoc.Tag;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class AuthorHandler extends JavadocHandler {
  public AuthorHandler(JavadocHandler next) {
    super(next);
  }

  @Override
  protected void process(RestInterface ri, SubResourceParentData unused, List<Tag> toplevel, MethodDoc methodDoc,
                         ClassDoc unused2, TagFormatter tagFormatter) {
    // Subresource parents get no authors; only a REST interface is updated.
    if (ri != null) {
      // A set, so an author named both on the method and at top level is stored once; the order of
      // the resulting list is not fixed.
      Set<String> tagsToSet = new HashSet<String>();

      Tag[] methodTags = methodDoc.tags("@author");
      for (Tag t : methodTags) {
        String text;
        if (tagFormatter != null) {
          text = tagFormatter.tagsToString(t.inlineTags());
        } else {
          text = t.text();
        }
        tagsToSet.add(text);
      }

      for (Tag t : toplevel) {
        if (t.name().equals("@author")) {
          String text;
          if (tagFormatter != null) {
            text = tagFormatter.tagsToString(t.inlineTags());
          } else {
            text = t.text();
          }
          tagsToSet.add(text);
        }
      }

      // Replaces any earlier author list, even with an empty one when no @author tag exists.
      ri.setAuthors(new ArrayList<String>(tagsToSet));
    }
  }
}
