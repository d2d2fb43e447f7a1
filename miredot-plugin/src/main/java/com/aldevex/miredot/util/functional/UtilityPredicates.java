package com.aldevex.miredot.util.functional;

import java.util.function.Predicate;

/**
 * A collection of utility methods for Java Predicates.
 */
public class UtilityPredicates
{

	/**
	 * Negates a Predicate
	 *
	 * @param t the predicate you want to negate
	 * @param <T> the input of the predicate
	 * @return the negated predicate
	 */
	public static <T> Predicate<T> not(Predicate<T> t)
	{
		// A null predicate throws NullPointerException here, because negate is called on it.
		return t.negate();
	}
}
