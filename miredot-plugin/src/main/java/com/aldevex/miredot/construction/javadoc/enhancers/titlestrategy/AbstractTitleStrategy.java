package com.aldevex.miredot.construction.javadoc.enhancers.titlestrategy;

import java.util.Optional;

/**
 * Abstract implementation of the TitleStrategy interface.
 * It provides a next strategy that can be used to chain strategies in a composite pattern.
 */
public abstract class AbstractTitleStrategy implements TitleStrategy {

	/**
	 * Null marks the end of the chain; getNext wraps it as an empty Optional.
	 */
	private TitleStrategy next;

	@Override
	public Optional<TitleStrategy> getNext() {
		return Optional.ofNullable(next);
	}

	@Override
	public void setNext(TitleStrategy next) {
		this.next = next;
	}
}
