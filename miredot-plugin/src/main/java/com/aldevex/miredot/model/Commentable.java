/*
 * Declares read access to a comment and a fuller form of it.
 */
package com.aldevex.miredot.model;

public interface Commentable {

   String getComment();

   String getFullComment();
}
