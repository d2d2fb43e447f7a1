/*
 * Parses a role description string into flags and parts. "public" and "anyprojectrole", with or
 * without "()" and in any case, become the public or any flag with no name or constraint. Any
 * other text is a custom role.
 */
package com.aldevex.miredot.model;

public class Role {
   private boolean isPublic;
   private boolean isCustom;
   private boolean isAny;

   private String name;
   private String constraint;

   /**
    * A null description throws NullPointerException at the first comparison.
    */
   public Role(String roleDescription) {

      if (roleDescription.equalsIgnoreCase("public()") || roleDescription.equalsIgnoreCase("public")) {
         isPublic = true;
         isCustom = false;
         isAny = false;
      } else if (roleDescription.equalsIgnoreCase("anyprojectrole()") || roleDescription.equalsIgnoreCase("anyprojectrole")) {
         isPublic = false;
         isCustom = false;
         isAny = true;
      } else {
         isPublic = false;
         isCustom = true;
         isAny = false;

         // Splits at the first "(": "projectRole(admin)" gives name "projectRole" and constraint
         // "admin". If ")" is missing the constraint runs to the end of the string. With no "(" at
         // all, the whole text is the name and the constraint is null.
         int firstBracket = roleDescription.indexOf("(");
         if (firstBracket != -1) {
            name = roleDescription.substring(0, firstBracket);
            int closingBracket = roleDescription.indexOf(")", firstBracket);
            constraint = roleDescription.substring(firstBracket + 1, closingBracket != -1 ? closingBracket : roleDescription.length());
         } else {
            name = roleDescription;
            constraint = null;
         }
      }
   }

   public boolean isPublic() {
      return isPublic;
   }

   public void setPublic(boolean isPublic) {
      this.isPublic = isPublic;
   }

   public boolean isCustom() {
      return isCustom;
   }

   public void setCustom(boolean custom) {
      isCustom = custom;
   }

   public boolean isAny() {
      return isAny;
   }

   public void setAny(boolean any) {
      isAny = any;
   }

   public String getName() {
      return name;
   }

   public void setName(String name) {
      this.name = name;
   }

   public String getConstraint() {
      return constraint;
   }

   public void setConstraint(String constraint) {
      this.constraint = constraint;
   }
}
