/*
 * Maps a collection to a new list by calling the factory's create on each element in iteration
 * order. An empty collection gives an empty list.
 */
package com.aldevex.miredot.util;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class ListFactory<A, B> {
	public List<B> create(Collection<A> fromCollection, BaseFactory<A,B> factory) {
		List<B> ret = new ArrayList<>();
		for (A from : fromCollection) {
			ret.add(factory.create(from));
		}
		return ret;
	}
}
