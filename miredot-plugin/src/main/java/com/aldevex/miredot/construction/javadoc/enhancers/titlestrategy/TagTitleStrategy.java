/*
 * Reads a title from the text of a named javadoc tag, such as summary.
 */
package com.aldevex.miredot.construction.javadoc.enhancers.titlestrategy;

import com.aldevex.miredot.construction.javadoc.documentation.HasFullComment;
import com.aldevex.miredot.construction.javadoc.documentation.HasTagDocumentation;
import com.aldevex.miredot.util.StringUtils;

import java.util.Optional;

public class TagTitleStrategy extends AbstractTitleStrategy {
	private final String tag;

	public TagTitleStrategy(String tag) {
		// Null or blank tags are rejected; TitleStrategyFactory catches this exception and skips
		// that setting.
		if (tag == null || tag.trim().isEmpty()) {
			throw new IllegalArgumentException("Could not create TagTitleStrategy, the given tag to search for was empty or null.");
		}
		this.tag = tag;
	}

	/**
	 * Returns the first occurrence of the tag whose text is present and passes
	 * StringUtils.isNotEmpty, so a bare tag followed by a filled one still yields a title.
	 */
	@Override
	public <T extends HasFullComment & HasTagDocumentation> Optional<String> extractTitle(T methodDocumentation) {
		return methodDocumentation.getTagDocumentations(tag).stream()
		                          .flatMap(tag -> tag.getFullComment().stream())
				                  .filter(StringUtils::isNotEmpty)
				   				  .findFirst();
	}

	public String getTag() {
		return tag;
	}
}
