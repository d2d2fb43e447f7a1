/*
 * Numbers comment strings for a legend. A new comment gets the next key, starting at 1, and a
 * comment already stored keeps its key. getKeyFor is the lookup-or-add entry point, and
 * getWordCommentaryLegend returns the map itself, not a copy.
 */
package com.aldevex.miredot.output.docx;

import java.util.HashMap;
import java.util.Map;

public class WordCommentaryLegendBuilder {
    private Map<Integer, String> wordCommentaryLegend;
    private int counter;

    public WordCommentaryLegendBuilder() {
        this.wordCommentaryLegend = new HashMap<>();
        this.counter = 1;
    }

    /**
     * Does not check for duplicates, so calling it directly with a stored comment gives that
     * comment a second key.
     */
    public void putComment(String comment) {
        wordCommentaryLegend.put(counter, comment);
        counter++;
    }

    /**
     * Linear scan over all entries, returning null when the comment is not stored.
     */
    public Integer findKeyFor(String comment) {
        for (Map.Entry<Integer, String> entry : wordCommentaryLegend.entrySet()) {
            if (entry.getValue().equals(comment)) {
                return entry.getKey();
            }
        }

        return null;
    }

    /**
     * The first call for "a" stores it under 1 and returns 1; later calls for "a" return 1 without
     * storing anything.
     */
    public int getKeyFor(String comment) {
        Integer key = findKeyFor(comment);

        if (key != null) {
            return key;
        }

        putComment(comment);

        return findKeyFor(comment);
    }

    public Map<Integer, String> getWordCommentaryLegend() {
        return wordCommentaryLegend;
    }
}
