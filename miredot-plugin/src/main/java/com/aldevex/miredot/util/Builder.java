/*
 * One-method contract for objects that assemble and return a T.
 */
package com.aldevex.miredot.util;

public interface Builder<T> {
	T build();
}
