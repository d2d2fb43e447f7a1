package com.aldevex.miredot.util.functional;

/**
 * Represents a method with a single boolean flag argument and the specified return type.
 *
 * @param <T> the invoked method's return type.
 */
@FunctionalInterface
public interface Func0<T>
{
	/**
	 * Takes one boolean flag and may throw any checked exception to callers.
	 */
	T invoke(boolean blank) throws Exception;
}
