/*
 * Holds two fixed flags that decide whether a documentation cascade goes on from a class to its
 * superclass, to its interfaces, to both or to neither. The four constants cover every
 * combination, and an instance cannot change after construction.
 */
package com.aldevex.miredot.construction.javadoc.cascade;

public class ClassDocumentationCascadeSettings {
   public static final ClassDocumentationCascadeSettings CASCADE_ALL = new ClassDocumentationCascadeSettings(true, true);
   public static final ClassDocumentationCascadeSettings ONLY_CASCADE_SUPER_CLASS = new ClassDocumentationCascadeSettings(true, false);
   public static final ClassDocumentationCascadeSettings ONLY_CASCADE_INTERFACE = new ClassDocumentationCascadeSettings(false, true);
   public static final ClassDocumentationCascadeSettings NO_CASCADE = new ClassDocumentationCascadeSettings(false, false);

   private final boolean shouldCascadeToSuperClasses;
   private final boolean shouldCascadeToInterfaces;

   /**
    * The first flag is for superclasses and the second for interfaces, so (true, false) matches
    * ONLY_CASCADE_SUPER_CLASS.
    */
   public ClassDocumentationCascadeSettings(boolean shouldCascadeToSuperClasses, boolean shouldCascadeToInterfaces) {
      this.shouldCascadeToSuperClasses = shouldCascadeToSuperClasses;
      this.shouldCascadeToInterfaces = shouldCascadeToInterfaces;
   }

   public boolean shouldCascadeToSuperClasses() {
      return shouldCascadeToSuperClasses;
   }

   public boolean shouldCascadeToInterfaces() {
      return shouldCascadeToInterfaces;
   }
}
