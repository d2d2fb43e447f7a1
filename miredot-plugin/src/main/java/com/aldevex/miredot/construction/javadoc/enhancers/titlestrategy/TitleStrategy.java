package com.aldevex.miredot.construction.javadoc.enhancers.titlestrategy;

import com.aldevex.miredot.construction.javadoc.documentation.HasFullComment;
import com.aldevex.miredot.construction.javadoc.documentation.HasTagDocumentation;

import java.util.Optional;

/**
 * A generic interface for implementing different strategies of creating a title for a RestInterface method.
 * A method might have a title defined by a Javadoc tag, or through the first sentence of the Javadoc comment.
 * Using the composite pattern, different strategies can be combined in a chain where different TitleStrategies are
 * sequentially queried for the title. The first title that is returned by a strategy is used.
 */
public interface TitleStrategy {
	/**
	 * @param methodDocumentation A HasFullComment object.
	 * @param <T> This object has to implement both HasFullComment and HasTagDocumentation.
	 * @return The Optional title for this HasFullComment instance. Empty optional if no title was extracted.
	 * In that case, the next title strategy will be queried to extract the title.
	 */
	<T extends HasFullComment & HasTagDocumentation> Optional<String> extractTitle(T methodDocumentation);

	/**
	 * @return The next TitleStrategy in the chain of composite strategies.
	 * If no next strategy is defined, an empty Optional is returned.
	 */
	Optional<TitleStrategy> getNext();

	/**
	 * Sets the next strategy in the chain.
	 * @param next The next TitleStrategy.
	 */
	void setNext(TitleStrategy next);

	/**
	 * Gets the title for a HasFullComment and HasTagDocumentation instance with the current TitleStrategy, or
	 * if no title could be extracted, the title of the next TitleStrategy is returned.
	 * If the current and all next TitleStrategies didn't return a title, an empty Optional is returned.
	 * @param methodDocumentation The HasFullComment and HasTagDocumentation instance to extract the title from.
	 * @param <T> The type of the instance, has to implement both HasFullComment and HasTagDocumentation.
	 * @return The Optional title for this HasFullComment instance.
	 */
	default <T extends HasFullComment & HasTagDocumentation> Optional<String> getTitle(T methodDocumentation) {
		// The fallback is a supplier, so later strategies run only when this one yields nothing.
		// For example, with the default chain and only an @title "X" tag, summary is empty, "X" is
		// returned, and first sentence is never consulted. Recursion depth equals chain length, so
		// chains must be acyclic.
		return extractTitle(methodDocumentation).or(() -> getNext().flatMap(strat -> strat.getTitle(methodDocumentation)));
	}
}
