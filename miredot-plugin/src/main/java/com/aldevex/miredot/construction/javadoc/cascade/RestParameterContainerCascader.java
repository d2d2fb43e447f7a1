/*
 * Spreads one action over a REST parameter container's documentation and then along its chain of
 * parent-data method documentation. Each level pairs a ClassDocumentationCascader, which handles
 * that level's inheritance, with the settings that decide whether to go one parent-data level
 * further. create() builds the first level with the target inheritance settings. next() builds
 * each later level with the parent-data inheritance settings and can move the target container to
 * its parent data.
 */
package com.aldevex.miredot.construction.javadoc.cascade;

import com.aldevex.miredot.construction.javadoc.enhancers.restinterface.RestParameterContainerDocumentation;
import com.aldevex.miredot.model.RestParameterContainer;
import com.aldevex.miredot.util.functional.Action2;

public class RestParameterContainerCascader {

   private final RestParameterContainer restParameterContainer;
   private final RestParameterContainerDocumentation restParameterContainerDocumentation;
   private final Action2<RestParameterContainer, RestParameterContainerDocumentation> action;
   private final RestParameterContainerCascadeSettings restParameterContainerCascadeSettings;
   /**
    * Handles inheritance at this level; it is built with the same container and documentation as
    * this cascader.
    */
   private final ClassDocumentationCascader targetCascader;

   private RestParameterContainerCascader(Builder builder) {
      restParameterContainer = builder.restParameterContainer;
      restParameterContainerDocumentation = builder.restParameterContainerDocumentation;
      action = builder.action;
      restParameterContainerCascadeSettings = builder.restParameterContainerCascadeSettings;
      this.targetCascader = builder.targetCascader;
   }

   /**
    * With CASCADE_SUPERCLASSES, for example, the starting documentation and its superclass chain
    * get the action, and cascade() stops there because parent data is not followed.
    */
   public static RestParameterContainerCascader create(RestParameterContainer restParameterContainer,
                                                       RestParameterContainerDocumentation documentation,
                                                       Action2<RestParameterContainer, RestParameterContainerDocumentation> action,
                                                       RestParameterContainerCascadeSettings settings) {

      ClassDocumentationCascader targetCascader = new ClassDocumentationCascader.Builder()
            .restParameterContainer(restParameterContainer)
            .documentation(documentation)
            .action(action)
            .classDocumentationCascadeSettings(settings.targetInheritanceCascadeSettings()).build();

      return new RestParameterContainerCascader.Builder()
            .restParameterContainer(restParameterContainer)
            .restParameterContainerDocumentation(documentation)
            .action(action)
            .restParameterContainerCascadeSettings(settings)
            .targetCascader(targetCascader).build();
   }

   /**
    * Without moving, the new level keeps this container, so every level of the parent-data walk
    * acts on the same container with a different documentation. With moving, container A whose
    * parent data is B gives a level acting on B, and the level after that acts on B's parent data.
    */
   public RestParameterContainerCascader next(RestParameterContainerDocumentation restParameterContainerDocumentation) {
      RestParameterContainer target = restParameterContainer;
      if (restParameterContainerCascadeSettings.shouldMoveTarget()) {
         target = restParameterContainer.getParentData();
      }

      ClassDocumentationCascader targetCascader = new ClassDocumentationCascader.Builder()
            .restParameterContainer(target)
            .documentation(restParameterContainerDocumentation)
            .action(action)
            .classDocumentationCascadeSettings(restParameterContainerCascadeSettings.parentDataInheritanceCascadeSettings()).build();

      return new RestParameterContainerCascader.Builder()
            .restParameterContainer(target)
            .restParameterContainerDocumentation(restParameterContainerDocumentation)
            .action(action)
            .restParameterContainerCascadeSettings(restParameterContainerCascadeSettings)
            .targetCascader(targetCascader).build();
   }

   /**
    * Runs this level's inheritance walk before going down a level, so a level's documentation is
    * handled before its parent data's. The recursion stops at the first level where parent data is
    * not followed, the container has no parent data, or the documentation has no parent-data
    * method documentation.
    */
   public void cascade() {
      targetCascader.cascade();

      // The null check looks at this level's container, which without moving is the starting
      // container at every level. In that case a non-null parent data never ends the chain, and
      // only the missing documentation does.
      if (restParameterContainerCascadeSettings.shouldCascadeParentData()
            && restParameterContainer.getParentData() != null
            && restParameterContainerDocumentation.getParentDataMethodDocumentation().isPresent()) {
         next(restParameterContainerDocumentation.getParentDataMethodDocumentation().get()).cascade();
      }
   }

   public static final class Builder {
      private RestParameterContainer restParameterContainer;
      private RestParameterContainerDocumentation restParameterContainerDocumentation;
      private Action2<RestParameterContainer, RestParameterContainerDocumentation> action;
      private RestParameterContainerCascadeSettings restParameterContainerCascadeSettings;
      private ClassDocumentationCascader targetCascader;
      private ClassDocumentationCascader parentDataCascader;

      public Builder() {
      }

      public Builder restParameterContainer(RestParameterContainer val) {
         restParameterContainer = val;
         return this;
      }

      public Builder restParameterContainerDocumentation(RestParameterContainerDocumentation val) {
         restParameterContainerDocumentation = val;
         return this;
      }

      public Builder action(Action2<RestParameterContainer, RestParameterContainerDocumentation> val) {
         action = val;
         return this;
      }

      public Builder restParameterContainerCascadeSettings(RestParameterContainerCascadeSettings val) {
         restParameterContainerCascadeSettings = val;
         return this;
      }

      public Builder targetCascader(ClassDocumentationCascader val) {
         targetCascader = val;
         return this;
      }

      public RestParameterContainerCascader build() {
         return new RestParameterContainerCascader(this);
      }
   }
}
