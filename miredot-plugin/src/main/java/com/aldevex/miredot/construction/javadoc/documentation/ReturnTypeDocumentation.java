/*
 * Javadoc comment describing a method's return value, adding no members.
 */
package com.aldevex.miredot.construction.javadoc.documentation;

public interface ReturnTypeDocumentation extends HasFullComment {
}
