/*
 * Gives factories fromList for free by running their own create over each element through
 * ListFactory.
 */
package com.aldevex.miredot.util;

import java.util.Collection;
import java.util.List;

public abstract class AbstractFactory<T, T1> implements BaseFactory<T, T1> {
	public List<T1> fromList(Collection<T> collection) {
		return new ListFactory<T, T1>().create(collection, this);
	}

}
