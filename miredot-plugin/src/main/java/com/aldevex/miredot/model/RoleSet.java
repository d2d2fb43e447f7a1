package com.aldevex.miredot.model;

import java.util.ArrayList;
import java.util.List;

/**
 * A set of roles or resources.
 * 
 * The String is split on '&&'. Every token is evaluated to a Role object.
 *
 */
public class RoleSet {

   /**
    * List of the roles.
    */
   List<Role> roles = new ArrayList<Role>();

   /**
    * Create a new RoleSet.
    * @param roleDescription Description of the rolesobject.
    */
   public RoleSet(String roleDescription) {
      // Tokens are not trimmed, so "a && b" yields the roles "a " and " b", and " public" becomes
      // a custom role.
      String[] sections = roleDescription.split("&&");

      for (String role : sections) {
         roles.add(new Role(role));
      }
   }

   /**
    * @return The list of roles in the RoleSet.
    */
   public List<Role> getRoles() {
      return roles;
   }
}
