/*
 * Pairs one declared method parameter with the @param tag found for it, if there was one. The name
 * always comes from the element, and the text comes from the tag's description, formatted against
 * the containing class.
 */
package com.aldevex.miredot.construction.javadoc.documentation.java9;

import com.aldevex.miredot.construction.javadoc.documentation.ClassDocumentation;
import com.aldevex.miredot.construction.javadoc.documentation.ParameterDocumentation;
import com.aldevex.miredot.construction.javadoc.documentation.java9.visitors.doctree.FullCommentFormatter;
import com.sun.source.doctree.ParamTree;

import java.util.Collections;
import java.util.List;
import java.util.Optional;

import javax.lang.model.element.VariableElement;

public class Java9ParameterDocumentation implements ParameterDocumentation {

   private final VariableElement variableElement;
   private final ParamTree paramTree;
   private final ClassDocumentation containingClass;

   public Java9ParameterDocumentation(VariableElement element, Optional<ParamTree> paramTree,
                                      ClassDocumentation containingClass) {
      this.variableElement = element;
      // Null here stands for "no matching @param tag"; getCommentParts checks for it.
      this.paramTree = paramTree.orElse(null);
      this.containingClass = containingClass;
   }

   @Override
   public String getName() {
      return variableElement.getSimpleName().toString();
   }

   @Override
   public List<String> getCommentParts() {
      // An undocumented parameter gives an empty list rather than failing.
      if (paramTree == null) {
         return Collections.emptyList();
      }
      // A fresh formatter is made on each call, and only the description after the parameter name
      // is formatted.
      return new FullCommentFormatter(containingClass).docTree2StringList(paramTree.getDescription());
   }


}
