/*
 * Matches a method's @param comments to its REST parameters by position, naming unnamed parameters
 * after the Java parameters and filling in comments that are still empty.
 */
package com.aldevex.miredot.construction.javadoc.handlers;

import com.aldevex.miredot.construction.javadoc.JavadocHandler;
import com.aldevex.miredot.construction.javadoc.TagFormatter;
import com.aldevex.miredot.model.IgnoredRestParameter;
import com.aldevex.miredot.model.RestInterface;
import com.aldevex.miredot.model.RestParameter;
import com.aldevex.miredot.model.SubResourceParentData;
import com.sun.javadoc.ClassDoc;
import com.sun.javadoc.MethodDoc;
import com.sun.javadoc.ParamTag;
import com.sun.javadoc.Parameter;
import com.sun.javadoc.Tag;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MethodParameterHandler extends JavadocHandler {

  public MethodParameterHandler(JavadocHandler next) {
    super(next);
  }

  @Override
  protected void process(RestInterface ri, SubResourceParentData subResourceParentData, List<Tag> unused, MethodDoc methodDoc,
                         ClassDoc unused2, TagFormatter tagFormatter) {

    // parse the parameter tags
    Map<String, String> javadocParamTags = new HashMap<String, String>();
    // Keyed by parameter name; a repeated @param for the same name keeps the last comment.
    for (ParamTag tag : methodDoc.paramTags()) {
      String parameterComment;
      if (tagFormatter != null) {
        parameterComment = tagFormatter.tagsToString(tag.inlineTags());
      } else {
        // Without a formatter, line breaks become spaces and each pair of spaces becomes one in a
        // single pass, e.g. x, newline, space, y becomes x followed by two spaces and y, and then
        // x y.
        parameterComment = tag.parameterComment().replaceAll("\n", " ").replaceAll("  ", " ");
      }

      javadocParamTags.put(
          tag.parameterName(),
          parameterComment);
    }

    Parameter[] javadocParameters = methodDoc.parameters();

    List<RestParameter> restParameters =
        ri != null ? ri.getDirectParameters() : subResourceParentData.getDirectParameters();

    processMethodRestParameters(javadocParamTags, javadocParameters, restParameters);
  }

  private void processMethodRestParameters(Map<String, String> javadocParamTags,
                                           Parameter[] javadocParameters,
                                           List<RestParameter> restParameters) {
    // Javadoc parameter i is paired with REST parameter i, so the REST list must be in declaration
    // order and at least as long as the method's parameters.
    for (int i = 0; i < javadocParameters.length; i++) {
      Parameter javadoc = javadocParameters[i];
      String comment = javadocParamTags.get(javadoc.name());

      // Naming happens whether or not a comment exists.
      if (restParameters.get(i).isUnnamed()) {
        // Unnamed rest parameters take the name of the javadoc parameter.
        restParameters.get(i).setName(javadoc.name());
      }

      if (comment != null && !comment.isEmpty()) {
        RestParameter param = restParameters.get(i);
        // Ignored parameters never take a comment, and an existing non-empty comment is kept.
        if (!(param instanceof IgnoredRestParameter) && (param.getComment() == null || param.getComment().isEmpty())) {
          param.setComment(comment);
        }
      }
    }
  }
}
