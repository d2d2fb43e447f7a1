/*
 * Copies javadoc comments of class properties onto a REST interface's field-bound parameters,
 * using the class documentation passed down the handler chain.
 */
package com.aldevex.miredot.construction.javadoc.handlers;

import com.aldevex.miredot.construction.javadoc.CommentExtractor;
import com.aldevex.miredot.construction.javadoc.JavadocHandler;
import com.aldevex.miredot.construction.javadoc.TagFormatter;
import com.aldevex.miredot.model.RestInterface;
import com.aldevex.miredot.model.RestParameter;
import com.aldevex.miredot.model.SubResourceParentData;
import com.sun.javadoc.ClassDoc;
import com.sun.javadoc.MethodDoc;
import com.sun.javadoc.Tag;

import java.util.List;

public class FieldParamHandler extends JavadocHandler {

  public FieldParamHandler(JavadocHandler next) {
    super(next);
  }

  @Override
  protected void process(RestInterface ri, SubResourceParentData unused, List<Tag> unused2, MethodDoc unused3,
                         ClassDoc classDoc, TagFormatter unused4) {
    // Only REST interfaces are processed.
    if (ri != null) {
      for (RestParameter parameter : ri.getAllParameters()) {
        // Only field parameters with a non-empty field name are looked up.
        if (parameter.isFieldParameter()
            && parameter.getFieldName() != null && !parameter.getFieldName().isEmpty()) {
          String comment = CommentExtractor.create(classDoc).extractPropertyComment(parameter.getFieldName());
          // An empty or missing property comment leaves the parameter as is; a found comment
          // replaces any comment already set.
          if (comment != null && !comment.isEmpty()) {
            parameter.setComment(comment);
          }
        }
      }
    }
  }
}
