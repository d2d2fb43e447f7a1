/*
 * These tests build a PathTemplate from a path string and check three things: its element types,
 * its counts, its plain and capturing regexes, and that percent-decoding and slash or dot trimming
 * happen; a fourth test checks that malformed templates give null.
 */
package com.aldevex.miredot.pathmatching.factories;

import com.aldevex.miredot.pathmatching.matcher.PathElementType;
import com.aldevex.miredot.pathmatching.matcher.PathTemplate;
import org.junit.jupiter.api.Test;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import static org.junit.jupiter.api.Assertions.*;

class PathTemplateFactoryTest {

    @Test
    void literalVariableAndRegexElementsMatchPaths() {
        // The leading and trailing slashes are dropped, and so are the spaces around "user". The
        // braces inside {2} belong to the regex of id.
        PathTemplate template = new PathTemplateFactory().createObject("/users/{ user }-x/{id:[0-9]{2}}/");

        assertEquals(List.of(PathElementType.LITERAL, PathElementType.SLASH, PathElementType.VARIABLE, PathElementType.LITERAL,
                        PathElementType.SLASH, PathElementType.REGEX),
                template.getElements().stream().map(e -> e.getType()).collect(Collectors.toList()));
        assertEquals(List.of("user", "id"), template.getVariableNames());
        assertEquals(2, template.getNbVariables());
        assertEquals(1, template.getNbRegex());
        // The count is 7 because "users" has 5 characters and "-x" has 2; slashes are not counted.
        assertEquals(7, template.getNbLiteralChars());

        assertTrue("users/bob-x/42".matches(template.getRegex()));
        // The match fails because {2} allows exactly two digits, so "420" is too long.
        assertFalse("users/bob-x/420".matches(template.getRegex()));
        Matcher matcher = Pattern.compile(template.getCapturingRegex()).matcher("users/bob-x/42");
        assertTrue(matcher.matches());
        assertEquals("bob", matcher.group("user"));
        assertEquals("42", matcher.group("id"));
    }

    @Test
    void percentEscapesAreDecodedOnceBeforeSlashesAreTrimmed() {
        PathTemplateFactory factory = new PathTemplateFactory();

        // %2F decodes to a leading slash, which is then trimmed, and %2e decodes to a dot, which
        // the regex escapes.
        assertEquals("a\\.b", factory.createObject("%2Fa%2eb").getRegex());
        // Decoding runs only once: %25 becomes "%", and the result "%41" is not decoded again.
        assertEquals("%41", factory.createObject("%2541").getRegex());
        assertEquals(factory.createObject("a/b"), factory.createObject("/./a//./b/."));
    }

    @Test
    void malformedPathsGiveNull() {
        PathTemplateFactory factory = new PathTemplateFactory();

        // Each path is malformed in a different way: an unclosed brace, an empty name, a space
        // inside a name, and an unclosed bracket in the regex.
        assertNull(factory.createObject("a/{id"));
        assertNull(factory.createObject("a/{}"));
        assertNull(factory.createObject("a/{a b}"));
        assertNull(factory.createObject("a/{id:[0-9}"));
    }
}
