/*
 * Contract for converting a T into a T1, either one at a time or a whole collection into a list.
 */
package com.aldevex.miredot.util;

import java.util.Collection;
import java.util.List;

public interface BaseFactory<T, T1> {
	List<T1> fromList(Collection<T> collection);
	T1 create(T e);
}
