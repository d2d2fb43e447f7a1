/*
 * Converts a name to lower case with underscores in one pass over its characters;
 * transformCharacter decides each output piece from the current character, the one before it, the
 * name's length and the position. For example, "myFieldName" becomes "my_field_name".
 */
package com.aldevex.miredot.model.transformation;

public class LowerCaseWithUnderscoresStrategy implements JsonNamingStrategy {
    @Override
    public String transform(String name) {
        StringBuilder output = new StringBuilder();

        char[] input = name.toCharArray();

        for (int i = 0; i < input.length; i++) {
            Character current = input[i];
            Character previous = (i == 0 ? null : input[i - 1]);

            output.append(transformCharacter(current, previous, input.length, i));
        }

        return output.toString();
    }

    private String transformCharacter(Character current, Character previous, int length, int index) {
        // A leading underscore is dropped unless it is the whole name, so "_id" becomes "id" while
        // "_" stays "_".
        if (current == '_') {
            return (length > 1 && index == 0 ? "" : "_");
        }

        if (isUppercase(current)) {
            // No underscore goes in after a capital or an underscore, so runs of capitals merge:
            // "URLValue" becomes "urlvalue".
            if (previous != null && !(previous == '_') && !isUppercase(previous)) {
                return "_" + Character.toLowerCase(current);
            }

            return "" + Character.toLowerCase(current);
        }

        return "" + current;
    }

    private boolean isUppercase(Character character) {
        // Only ASCII A to Z (codes 65 to 90) count; other letters pass through unchanged.
        return character > 64 && character <= 90;
    }
}
