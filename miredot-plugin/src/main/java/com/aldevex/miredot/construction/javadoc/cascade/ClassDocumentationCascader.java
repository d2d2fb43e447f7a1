/*
 * Walks a class's documentation hierarchy depth-first, applying one action to a fixed REST
 * parameter container paired with each documentation it reaches. Each step builds a fresh cascader
 * through next(), which keeps the container, action and settings and swaps only the documentation.
 * The settings chosen at the start therefore govern every level.
 */
package com.aldevex.miredot.construction.javadoc.cascade;

import com.aldevex.miredot.construction.javadoc.documentation.ClassDocumentation;
import com.aldevex.miredot.construction.javadoc.enhancers.restinterface.RestParameterContainerDocumentation;
import com.aldevex.miredot.model.RestParameterContainer;
import com.aldevex.miredot.util.functional.Action2;

public class ClassDocumentationCascader {
   private final RestParameterContainer restParameterContainer;
   private final RestParameterContainerDocumentation documentation;
   private final Action2<RestParameterContainer, RestParameterContainerDocumentation> action;
   private final ClassDocumentationCascadeSettings classDocumentationCascadeSettings;

   private ClassDocumentationCascader(Builder builder) {
      restParameterContainer = builder.restParameterContainer;
      documentation = builder.documentation;
      action = builder.action;
      classDocumentationCascadeSettings = builder.classDocumentationCascadeSettings;
   }

   /**
    * Applies the action to this level alone, without following superclasses or interfaces.
    */
   public void invokeAction() {
      action.invoke(restParameterContainer, documentation);
   }

   public ClassDocumentationCascader next(RestParameterContainerDocumentation next) {
      return new ClassDocumentationCascader.Builder()
            .restParameterContainer(restParameterContainer)
            .documentation(next)
            .action(action)
            .classDocumentationCascadeSettings(classDocumentationCascadeSettings).build();
   }

   /**
    * Acts on the current documentation first, then follows the whole superclass chain before this
    * level's interfaces. For class C extends B implements I, with B implementing J, CASCADE_ALL
    * acts in the order C, B, J, I. A documentation reached through two paths is acted on once per
    * path.
    */
   public void cascade() {
      invokeAction();
      if (classDocumentationCascadeSettings.shouldCascadeToSuperClasses()) {
         documentation.getSuperClassDocumentation().ifPresent(superClass -> next(superClass).cascade());
      }
      if (classDocumentationCascadeSettings.shouldCascadeToInterfaces()) {
         documentation.getInterfacesDocumentation().forEach(implementingClass -> next(implementingClass).cascade());
      }
   }

   public static final class Builder {
      private RestParameterContainer restParameterContainer;
      private RestParameterContainerDocumentation documentation;
      private Action2<RestParameterContainer, RestParameterContainerDocumentation> action;
      private ClassDocumentation classDocumentation;
      /**
       * Defaults to following both superclasses and interfaces when no settings are given.
       */
      private ClassDocumentationCascadeSettings classDocumentationCascadeSettings = ClassDocumentationCascadeSettings.CASCADE_ALL;

      public Builder() {
      }

      public Builder restParameterContainer(RestParameterContainer val) {
         restParameterContainer = val;
         return this;
      }

      public Builder documentation(RestParameterContainerDocumentation val) {
         documentation = val;
         return this;
      }

      public Builder action(Action2<RestParameterContainer, RestParameterContainerDocumentation> val) {
         action = val;
         return this;
      }

      public Builder classDocumentationCascadeSettings(ClassDocumentationCascadeSettings val) {
         classDocumentationCascadeSettings = val;
         return this;
      }

      /**
       * Fields left unset stay null, and cascade() dereferences the action, documentation and
       * settings, so these must be set before building.
       */
      public ClassDocumentationCascader build() {
         return new ClassDocumentationCascader(this);
      }
   }
}
