package com.aldevex.miredot.model.analytics;

/**
 * Severity levels for verifying the issues in the input.
 */
public enum IssueCategoryLevel {
   /**
    * The lowest level. Issues with this level will not be listed.
    */
   IGNORE(10),

   /**
    * Higher level. Issues with this level will be listed but will not fail the build.
    */
   WARN(20),

   /**
    * Issues with this level will be listed and will fail the build.
    */
   FAILBUILD(30);

   /**
    * The internal representation of the level.
    */
   private int issueLevel;

   /**
    * @param level The internal representation of the given level.
    */
   private IssueCategoryLevel(int level) {
      this.issueLevel = level;
   }

   /**
    * @param aLevel A level to compare with.
    * @return Whether or not the current level is equal or exceeding the given level.
    */
   public boolean exceedsOrEqualsLevel(IssueCategoryLevel aLevel) {
      // Compares the numeric values 10, 20 and 30, not declaration order. For example, WARN
      // against FAILBUILD is 20 >= 30, which is false. New levels need values placed in the
      // intended order.
      return issueLevel >= aLevel.issueLevel;
   }
}
