/*
 * Attaches each @throws comment of a method to the matching exception class, on a REST interface
 * or, when there is no interface, on its subresource parent data.
 */
package com.aldevex.miredot.construction.javadoc.handlers;

import com.aldevex.miredot.application.MireDotPlugin;
import com.aldevex.miredot.construction.javadoc.JavadocHandler;
import com.aldevex.miredot.construction.javadoc.TagFormatter;
import com.aldevex.miredot.model.RestInterface;
import com.aldevex.miredot.model.RestParameterContainer;
import com.aldevex.miredot.model.SubResourceParentData;
import com.sun.javadoc.ClassDoc;
import com.sun.javadoc.MethodDoc;
import com.sun.javadoc.Tag;
import com.sun.javadoc.ThrowsTag;

import java.util.List;

public class ExceptionHandler extends JavadocHandler {

  public ExceptionHandler(JavadocHandler next) {
    super(next);
  }

  @Override
  protected void process(RestInterface ri, SubResourceParentData subresourceParentData, List<Tag> toplevel, MethodDoc methodDoc,
                         ClassDoc unused, TagFormatter tagFormatter) {

    RestParameterContainer container = ri != null ? ri : subresourceParentData;

    // Nothing is done when neither target exists.
    if (container != null) {
      for (ThrowsTag tag : methodDoc.throwsTags()) {
        String nameException = null;
        // The resolved qualified name is preferred; an unresolved exception falls back to the name
        // as written in the tag.
        if (tag.exception() != null) {
          nameException = tag.exception().qualifiedName();
        } else {
          nameException = tag.exceptionName();
        }

        String exceptionDoc;
        if (tagFormatter != null) {
          exceptionDoc = tagFormatter.tagsToString(tag.inlineTags());
        } else {
          exceptionDoc = tag.exceptionComment();
        }

        // Exceptions already known to the container are matched first; otherwise the name is
        // loaded from the project's classes.
        Class exception = container.getException(nameException);
        if (exception == null) {
          try {
            exception = MireDotPlugin.getProjectClassSet().loadClass(nameException);
          } catch (ClassNotFoundException unused2) {
            // unknown exception class: no comment is attached
          }
        }

        // A @throws tag whose class is neither known nor loadable leaves the container unchanged.
        if (exception != null) {
          container.setComment(exception, exceptionDoc);
        }
      }
    }
  }
}
