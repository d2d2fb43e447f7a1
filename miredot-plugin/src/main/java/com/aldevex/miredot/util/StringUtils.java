package com.aldevex.miredot.util;

import java.util.Arrays;
import java.util.Optional;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

public class StringUtils {

    /**
     * Whitespace-only strings also give empty; a non-blank string is returned untrimmed.
     */
    public static Optional<String> optionalStringWrap(String string) {
        if (isNotEmpty(string)) {
            return Optional.of(string);
        } else {
            return Optional.empty();
        }
    }

    /**
     * Opposite of isEmpty()
     *
     * @param string The string to be checked.
     * @return <code>true</code> if the given string is not empty/null, <code>false</code> otherwise.
     */
    public static boolean isNotEmpty(String string) {
        return string != null && !string.trim().isEmpty();
    }

    /**
     * Checks if a string is empty or null.
     *
     * @param string Checks a string if it is empty
     * @return <code>true</code> if the given string is empty/null <code>false</code> otherwise.
     */
    public static boolean isEmpty(String string) {
        return string == null || string.trim().isEmpty();
    }

    /**
     *
     * @param words The words to molest
     * @return number/word/other -> numberWordOther
     */
    public static String camelCase(String... words) {
        // The first word is used unchanged, not capitalised or filtered, and a null first word
        // gives "null"; blank later words are dropped.
        if (words.length > 0) {
            String first = words[0];
            return first + Arrays
                    .stream(Arrays.copyOfRange(words, 1, words.length))
                    .filter(StringUtils::isNotEmpty)
                    .map(input -> input.substring(0,1).toUpperCase() + input.substring(1))
                    .collect(Collectors.joining());
        }
        return "";
    }

    /**
     * Returns the first match, or the whole input unchanged when nothing matches. "Returns a list.
     * More text." gives "Returns a list."
     */
    public static String firstSentence (String textBlock) {
        // COMMENTS makes the pattern's whitespace and # text ignored; MULTILINE lets $ match at
        // line ends, so a sentence also ends at a line break. Recompiled on every call.
        Pattern pattern = Pattern.compile(
        "# Match a sentence ending in punctuation or EOS.\n" +
        "[^.!?\\s]    # First char is non-punct, non-ws\n" +
        "[^.!?]*      # Greedily consume up to punctuation.\n" +
        "(?:          # Group for unrolling the loop.\n" +
        "  [.!?]      # (special) inner punctuation ok if\n" +
        "  (?!['\"]?\\s|$)  # not followed by ws or EOS.\n" +
        "  [^.!?]*    # Greedily consume up to punctuation.\n" +
        ")*           # Zero or more (special normal*)\n" +
        "[.!?]?       # Optional ending punctuation.\n" +
        "['\"]?       # Optional closing quote.\n" +
        "(?=\\s|$)", Pattern.MULTILINE | Pattern.COMMENTS);
        Matcher matcher = pattern.matcher(textBlock);
        if (matcher.find()) {
            textBlock = matcher.group();
        }
        return textBlock;
    }

    private static String sanitize(String textBlock){
        // Line breaks are merged first, so a tag spanning lines is removed too. Each run of
        // spaces becomes one.
        return textBlock.replaceAll("\n", " ")  // Line Breaks
                .replaceAll(" {2,}", " ")       // Double spaces
                .replaceAll("<.*?>", "");       // HTML tags
    }
}
