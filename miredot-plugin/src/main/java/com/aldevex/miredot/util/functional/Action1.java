package com.aldevex.miredot.util.functional;

/**
 * Represents a method with the 'void' return type that have a single argument.
 *
 * @param <T> type of the argument for this method
 */
@FunctionalInterface
public interface Action1<T> extends Action
{
	/**
	 * Runs only for its side effect; nothing is returned to the caller.
	 */
	void invoke(T t1);
}
