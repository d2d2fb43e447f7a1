package com.aldevex.miredot.util.functional;

/**
 * Represents a method with the 'void' return type that have two arguments.
 *
 * @param <T> type of the the first argument for this method
 * @param <R> type of the the second argument for this method
 */
@FunctionalInterface
public interface Action2<T, R> extends Action
{
	/**
	 * Receives both arguments in declared order: first a T, then an R.
	 */
	void invoke(T t1, R t2);
}
