/*
 * Picks a javadoc title from the first sentence. With a tag formatter it renders javadoc's own
 * first-sentence tags; otherwise it flattens the raw comment text and pulls out the first sentence
 * with a regular expression. Either way, one trailing period is dropped.
 */
package com.aldevex.miredot.construction.javadoc.titlestrategies;

import com.aldevex.miredot.construction.javadoc.TagFormatter;
import com.aldevex.miredot.construction.javadoc.TitleStrategy;
import com.sun.javadoc.Doc;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A title strategy that takes the first sentence of the javadoc as title, or
 * the result of firstSentenceTags and applies the defined tagformatter in
 * this case.
 */
public class FirstSentenceTitleStrategy extends TitleStrategy {

    @Override
    protected String determineTitle(Doc doc, TagFormatter tagFormatter) {
        String comment;
    	if (tagFormatter != null) {
            comment = tagFormatter.tagsToString(doc.firstSentenceTags());
        } else {
          // Newlines become spaces and HTML tags are stripped. Double spaces are collapsed in a
          // single pass, so four spaces leave two.
          comment =
            doc.commentText().replaceAll("\n"," ").replaceAll("  "," ").replaceAll("<.*?>","");
          // Punctuation not followed by whitespace or the end doesn't end the sentence, so "Gets
          // v1.2 data. More." yields "Gets v1.2 data.".
          Pattern firstSentenceFinder =
            Pattern.compile("# Match a sentence ending in punctuation or EOS.\n" + "[^.!?\\s]    # First char is non-punct, non-ws\n" + "[^.!?]*      # Greedily consume up to punctuation.\n"
              + "(?:          # Group for unrolling the loop.\n" + "  [.!?]      # (special) inner punctuation ok if\n"
              + "  (?!['\"]?\\s|$)  # not followed by ws or EOS.\n" + "  [^.!?]*    # Greedily consume up to punctuation.\n"
              + ")*           # Zero or more (special normal*)\n" + "[.!?]?       # Optional ending punctuation.\n"
              + "['\"]?       # Optional closing quote.\n" + "(?=\\s|$)", Pattern.COMMENTS | Pattern.MULTILINE);
          Matcher matcher = firstSentenceFinder.matcher(comment);
          // Without a match, the whole flattened comment is kept.
          if(matcher.find())
            comment = matcher.group();
        }

    	// Only one final period is removed, so "Done.." becomes "Done.".
    	if(comment.endsWith(".")) {
    		comment = comment.substring(0,comment.length()-1);
    	}
    	
        return comment;
    }
}
