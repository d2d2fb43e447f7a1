package com.aldevex.miredot.construction.javadoc.enhancers.titlestrategy;

import edu.emory.mathcs.backport.java.util.Collections;

import java.util.Arrays;
import java.util.List;

/**
 * A factory that constructs TitleStrategies by combining TitleStrategy instances together to one composite
 * TitleStrategy.
 * The default TitleStrategy, if none is given in the configuration, looks like this:
 *
 * tag:summary -> tag:title -> firstsentence
 */
public class TitleStrategyFactory {

	/**
	 * Constructs a TitleStrategy from config options.
	 * @param config A list of String config options to use to configure the TitleStrategy.
	 * @return The constructed TitleStrategy
	 */
	public TitleStrategy create(List<String> config) {
		// A null or empty list gives the default chain.
		if (config == null || config.isEmpty()) {
			return defaultTitleStrategy();
		}

		return create(config.toArray(new String[config.size()]));
	}

	/**
	 * Constructs a TitleStrategy from config options.
	 * These are the available configuration options:
	 * tag:tagname means the title is read from the given tag (for example: tag:summary).
	 * firstsentence means the method will read the first sentence of the comment.
	 * The order of the settings indicates the order in which TitleStrategies should be checked.
	 * Unrecognised settings are ignored; if no valid setting remains, the default TitleStrategy is returned.
	 *
	 * @param config The TitleStrategy configuration options.
	 * @return The constructed TitleStrategy
	 */
	public TitleStrategy create(String... config) {
		// The list is a view over the array, so the reversal below also reorders an array passed
		// in by the caller.
		List<String> configList = Arrays.asList(config);

		// The chain is built back to front, so the first setting ends up as the head. For example,
		// ["tag:summary", "firstsentence"] builds first sentence first, then summary with first
		// sentence as its next.
		Collections.reverse(configList);

		TitleStrategy strategy = null;
		for (String setting : configList) {
			TitleStrategy created = null;

			// This is an exact match with no trimming, unlike the tag check. "firstsentence " is
			// not recognised.
			if (setting.equals("firstsentence")) {
				created = new FirstSentenceTitleStrategy();
			} else if (setting.trim().startsWith("tag:")) {
				try {
					// The tag name is the trimmed text after the first colon. For example, "tag:
					// title " gives "title".
					created = new TagTitleStrategy(setting.substring(setting.indexOf(":") + 1).trim());
				} catch (StringIndexOutOfBoundsException ignored) {
				} catch (IllegalArgumentException ignored) {
				}
			}

			// Unrecognised settings are skipped without breaking the chain built so far.
			if (created == null) {
				continue;
			}

			created.setNext(strategy);
			strategy = created;
		}

		if (strategy == null) {
			return defaultTitleStrategy();
		}
		return strategy;
	}

	/**
	 * @return a TitleStrategy chain consisting of:
	 * tag:summary -> tag:title -> firstsentence
	 */
	public final static TitleStrategy defaultTitleStrategy() {
		TitleStrategy strategy = new TagTitleStrategy("summary");

		TagTitleStrategy next = new TagTitleStrategy("title");
		next.setNext(new FirstSentenceTitleStrategy());
		strategy.setNext(next);

		return strategy;
	}
}
