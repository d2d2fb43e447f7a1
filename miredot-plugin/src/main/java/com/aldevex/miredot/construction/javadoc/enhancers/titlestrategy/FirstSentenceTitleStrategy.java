/*
 * Uses the first sentence of the javadoc comment as a title.
 */
package com.aldevex.miredot.construction.javadoc.enhancers.titlestrategy;

import com.aldevex.miredot.construction.javadoc.documentation.HasFullComment;
import com.aldevex.miredot.construction.javadoc.documentation.HasTagDocumentation;
import com.aldevex.miredot.util.StringUtils;

import java.util.Optional;

public class FirstSentenceTitleStrategy extends AbstractTitleStrategy {

	/**
	 * A missing or whitespace-only comment gives an empty result, so getTitle moves on to the next
	 * strategy instead of using a blank title.
	 */
	@Override
	public <T extends HasFullComment & HasTagDocumentation> Optional<String> extractTitle(T methodDocumentation) {
		return methodDocumentation.getFullComment().filter(str -> !str.trim().isEmpty()).map(StringUtils::firstSentence);
	}
}
