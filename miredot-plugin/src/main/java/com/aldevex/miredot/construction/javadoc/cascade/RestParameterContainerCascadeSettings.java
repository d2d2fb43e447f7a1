/*
 * Describes how far a RestParameterContainerCascader spreads an action. It sets whether the
 * cascade follows the parent-data chain, whether each step moves the target container to its
 * parent data, and which inheritance settings apply at the starting documentation and at each
 * parent-data documentation. Instances cannot change and are built only through the nested
 * Builder.
 */
package com.aldevex.miredot.construction.javadoc.cascade;

public class RestParameterContainerCascadeSettings {
   /**
    * Follows parent data and both inheritance directions at every level, and points each
    * parent-data step at the container's parent data instead of the starting container.
    */
   public static final RestParameterContainerCascadeSettings CASCADE_ALL_MOVING = new Builder()
         .shouldMoveTarget(true)
         .shouldCascadeParentData(true)
         .targetInheritanceCascadeSettings(ClassDocumentationCascadeSettings.CASCADE_ALL)
         .parentDataInheritanceCascadeSettings(ClassDocumentationCascadeSettings.CASCADE_ALL).build();
   /**
    * Same reach as CASCADE_ALL_MOVING, but every step acts on the starting container, because
    * shouldMoveTarget keeps its false default.
    */
   public static final RestParameterContainerCascadeSettings CASCADE_ALL = new Builder()
         .shouldCascadeParentData(true)
         .targetInheritanceCascadeSettings(ClassDocumentationCascadeSettings.CASCADE_ALL)
         .parentDataInheritanceCascadeSettings(ClassDocumentationCascadeSettings.CASCADE_ALL).build();
   /**
    * Only the starting documentation's superclasses and interfaces are visited. Parent data is not
    * followed, so the parent-data settings here never take effect.
    */
   public static final RestParameterContainerCascadeSettings CASCADE_SUPERCLASSES_INTERFACES = new Builder()
         .shouldCascadeParentData(false)
         .targetInheritanceCascadeSettings(ClassDocumentationCascadeSettings.CASCADE_ALL)
         .parentDataInheritanceCascadeSettings(ClassDocumentationCascadeSettings.NO_CASCADE).build();
   /**
    * Like CASCADE_SUPERCLASSES_INTERFACES, but limited to the superclass chain of the starting
    * documentation.
    */
   public static final RestParameterContainerCascadeSettings CASCADE_SUPERCLASSES = new Builder()
         .shouldCascadeParentData(false)
         .targetInheritanceCascadeSettings(ClassDocumentationCascadeSettings.ONLY_CASCADE_SUPER_CLASS)
         .parentDataInheritanceCascadeSettings(ClassDocumentationCascadeSettings.NO_CASCADE).build();
   /**
    * Follows parent data with no inheritance at any level, moving the target one parent-data step
    * per level, so the action runs on each parent-data documentation alone.
    */
   public static final RestParameterContainerCascadeSettings CASCADE_PARENT_DATA_MOVING = new Builder()
         .shouldMoveTarget(true)
         .shouldCascadeParentData(true)
         .targetInheritanceCascadeSettings(ClassDocumentationCascadeSettings.NO_CASCADE)
         .parentDataInheritanceCascadeSettings(ClassDocumentationCascadeSettings.NO_CASCADE).build();
   public static final RestParameterContainerCascadeSettings CASCADE_PARENT_DATA = new Builder()
         .shouldCascadeParentData(true)
         .targetInheritanceCascadeSettings(ClassDocumentationCascadeSettings.NO_CASCADE)
         .parentDataInheritanceCascadeSettings(ClassDocumentationCascadeSettings.NO_CASCADE).build();

   /**
    * shouldDealWithTargetInheritance is false here, and a cascade acts only on the starting
    * documentation.
    */
   public static final RestParameterContainerCascadeSettings NO_CASCADE = new Builder()
         .shouldCascadeParentData(false)
         .targetInheritanceCascadeSettings(ClassDocumentationCascadeSettings.NO_CASCADE)
         .parentDataInheritanceCascadeSettings(ClassDocumentationCascadeSettings.NO_CASCADE).build();
   /**
    * When true, each parent-data step acts on the current container's getParentData() instead of
    * the container the cascade started with.
    */
   private final boolean shouldMoveTarget;
   private final boolean shouldCascadeParentData;
   private final ClassDocumentationCascadeSettings classDocumentationCascadeSettingsOfTarget;
   private final ClassDocumentationCascadeSettings classDocumentationCascadeSettingsOfParentData;

   private RestParameterContainerCascadeSettings(Builder builder) {
      shouldMoveTarget = builder.shouldMoveTarget;
      shouldCascadeParentData = builder.shouldCascadeParentData;
      classDocumentationCascadeSettingsOfTarget = builder.classDocumentationCascadeSettingsOfTarget;
      classDocumentationCascadeSettingsOfParentData = builder.classDocumentationCascadeSettingsOfParentData;
   }

   /**
    * True when the target settings follow at least one direction. It is false for
    * CASCADE_PARENT_DATA_MOVING, CASCADE_PARENT_DATA and NO_CASCADE, and true for the other
    * presets. It throws NullPointerException if the target settings were never set.
    */
   public boolean shouldDealWithTargetInheritance() {
      return classDocumentationCascadeSettingsOfTarget.shouldCascadeToInterfaces() || classDocumentationCascadeSettingsOfTarget.shouldCascadeToSuperClasses();
   }

   public boolean shouldCascadeParentData() {
      return shouldCascadeParentData;
   }

   public ClassDocumentationCascadeSettings targetInheritanceCascadeSettings() {
      return classDocumentationCascadeSettingsOfTarget;
   }

   public ClassDocumentationCascadeSettings parentDataInheritanceCascadeSettings() {
      return classDocumentationCascadeSettingsOfParentData;
   }

   public boolean shouldMoveTarget() {
      return shouldMoveTarget;
   }

   /**
    * shouldMoveTarget and shouldCascadeParentData default to false. Both inheritance settings
    * default to null, and every preset sets both of them.
    */
   public static final class Builder {
      private boolean shouldCascadeParentData;
      private ClassDocumentationCascadeSettings classDocumentationCascadeSettingsOfTarget;
      private ClassDocumentationCascadeSettings classDocumentationCascadeSettingsOfParentData;
      private boolean shouldMoveTarget = false;

      public Builder() {
      }

      public Builder shouldCascadeParentData(boolean val) {
         shouldCascadeParentData = val;
         return this;
      }

      /**
       * classDocumentationCascadeSettingsOfTarget and targetInheritanceCascadeSettings write the
       * same field, as do the two parent-data setters; whichever is called last wins.
       */
      public Builder classDocumentationCascadeSettingsOfTarget(ClassDocumentationCascadeSettings val) {
         classDocumentationCascadeSettingsOfTarget = val;
         return this;
      }

      public Builder classDocumentationCascadeSettingsOfParentData(ClassDocumentationCascadeSettings val) {
         classDocumentationCascadeSettingsOfParentData = val;
         return this;
      }

      public Builder targetInheritanceCascadeSettings(ClassDocumentationCascadeSettings val) {
         classDocumentationCascadeSettingsOfTarget = val;
         return this;
      }

      public Builder parentDataInheritanceCascadeSettings(ClassDocumentationCascadeSettings val) {
         classDocumentationCascadeSettingsOfParentData = val;
         return this;
      }

      public RestParameterContainerCascadeSettings build() {
         return new RestParameterContainerCascadeSettings(this);
      }

      public Builder shouldMoveTarget(boolean val) {
         shouldMoveTarget = val;
         return this;
      }
   }
}
