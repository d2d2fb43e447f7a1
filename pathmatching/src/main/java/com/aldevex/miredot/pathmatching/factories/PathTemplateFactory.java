/*
 * Turns a path template string into a PathTemplate. createObject percent-decodes the text and
 * strips slashes at both ends. splitPath then walks the text with the idx cursor and cuts it into
 * slash, literal, variable and regex elements. Each parsing method starts reading at idx and
 * leaves it just past what it consumed. Malformed braces, or a regex that fails to compile, give a
 * null result instead of an exception.
 */
package com.aldevex.miredot.pathmatching.factories;

import com.aldevex.miredot.pathmatching.exceptions.MalformedPathException;
import com.aldevex.miredot.pathmatching.matcher.PathElement;
import com.aldevex.miredot.pathmatching.matcher.PathTemplate;

import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

public class PathTemplateFactory {
    /**
     * Cursor shared by the parsing methods; splitPath resets it, so an instance parses one path at
     * a time.
     */
    private int idx = 0;


    /**
     * Returns null when the braces are malformed or when PathTemplate fails to compile the joined
     * regex. Decoding runs before splitting, so an encoded %2F or %7B acts as a slash or a brace.
     */
    public PathTemplate createObject(String path) {

        try {
            path = decodePercentageEscapes(path);
            path = removeLeadingAndTrailingSlashes(path);
            return new PathTemplate(splitPath(path));
        } catch (MalformedPathException ex) {
            return null;
        } catch (PatternSyntaxException ex) {
            return null;
        }
    }

    protected String decodePercentageEscapes(String path) {
        class Replaceable {
            char ch;
            int begin;
            int end;
        }
        List<Replaceable> replaceables = new ArrayList<>();

        // Search percent-encoded characters
        Matcher matcher = Pattern.compile("%([0-9a-fA-F]{2})").matcher(path);
        int idx = 0;
        while (true) {
            // Each search resumes at the previous match end, so decoding is single-pass: %2541
            // gives %41, not A.
            if (matcher.find(idx)) {
                Replaceable replaceable = new Replaceable();
                replaceable.ch = (char) Integer.parseInt(matcher.group(1), 16);
                replaceable.begin = matcher.start();
                replaceable.end = matcher.end();
                replaceables.add(replaceable);
                idx = matcher.end();
            } else {
                break;
            }
        }

        // Replace, we must start at the end, otherwise the indexes become wrong
        StringBuilder result = new StringBuilder(path);
        // Each replacement turns three characters into one: for a%20b%2F, position 5..8 becomes
        // '/' first, then 1..4 becomes ' ', giving 'a b/'.
        ListIterator<Replaceable> iter = replaceables.listIterator(replaceables.size());
        while (iter.hasPrevious()) {
            Replaceable replaceable = iter.previous();
            result.replace(replaceable.begin, replaceable.end, Character.toString(replaceable.ch));
        }
        return result.toString();
    }

    /**
     * '/./users/.' becomes 'users'; an empty result makes splitPath return an empty list.
     */
    protected String removeLeadingAndTrailingSlashes(String path) {
        boolean doRemoveLeading = true;
        while (doRemoveLeading) {
            if (path.startsWith("/")) {
                path = path.substring(1);
            } else if (path.startsWith("./")) {
                path = path.substring(2);
            } else {
                doRemoveLeading = false;
            }
        }

        boolean doRemoveTrailing = true;
        while (doRemoveTrailing) {
            if (path.endsWith("/")) {
                path = path.substring(0, path.length() - 1);
            } else if (path.endsWith("/.")) {
                path = path.substring(0, path.length() - 2);
            } else {
                doRemoveTrailing = false;
            }
        }

        return path;
    }



    protected List<PathElement> splitPath(String path) throws MalformedPathException {
        List<PathElement> result = new ArrayList<>();
        idx = 0;
        while (idx < path.length()) {
            result.add(getNextPathElement(path));
        }
        return result;
    }

    /**
     * A literal runs until the next '/' or '{', so a stray '}' stays in the literal and is escaped
     * later.
     */
    private PathElement getNextPathElement(String path) throws MalformedPathException {
        int startIdx = idx;

        // Slash(es)
        if (path.charAt(idx) == '/') {
            idx++;
            return getSlash(path);

        } else
            // Variable or regex
        if (path.charAt(idx) == '{') {
            idx++;
            return getVariable(path);

        } else {
            // Literal
            while (idx < path.length() && path.charAt(idx) != '/' && path.charAt(idx) != '{') {
                idx++;
            }
            return PathElement.createLiteral(path.substring(startIdx, idx));
        }
    }

    /**
     * Folds a run of slashes and './' pieces into one SLASH element: in 'a//./b' the cursor passes
     * '/', '.', '/' and stops at 'b'. The break keeps charAt in range at the end.
     */
    private PathElement getSlash(String path) {
        while (path.charAt(idx) == '/' || path.regionMatches(idx, "./", 0, 2)) {
            idx++;
            if (idx >= path.length()) {
                break;
            }
        }
        return PathElement.createSlash();
    }

    /**
     * Parses '{name}' or '{name:regex}' with idx just past '{'. The name ends at the first space,
     * ':' or '}', and surrounding spaces are skipped, so '{ id }' gives id. '{}', '{:x}', '{a b}'
     * and a missing '}' throw.
     */
    private PathElement getVariable(String path) throws MalformedPathException {
        int startIdx = idx;
        Integer nameStart = null;
        String variableName = null;
        while (idx < path.length()) {
            if (path.charAt(idx) == '}') {
                if (nameStart == null) {
                    throw new MalformedPathException("path", path);
                }
                if (variableName == null) {
                    variableName = path.substring(nameStart, idx);
                }
                idx++;
                return PathElement.createVariable(variableName);

            } else if (path.charAt(idx) == ':') {
                if (nameStart == null) {
                    throw new MalformedPathException("path", path);
                }
                if (variableName == null) {
                    variableName = path.substring(nameStart, idx);
                }
                idx++;
                return getRegex(variableName, path);

            } else {
                if (path.charAt(idx) != ' ') {
                    if (nameStart != null && variableName != null) {
                        throw new MalformedPathException("path", path);
                    }
                    if (nameStart == null) {
                        nameStart = idx;
                    }
                } else {
                    if (path.charAt(idx) == ' ') {
                        if (nameStart != null && variableName == null) {
                            variableName = path.substring(nameStart, idx);
                        }
                    }
                }
                idx++;
            }
        }
        throw new MalformedPathException("path", path);
    }

    /**
     * Counts braces from 1 and skips the character after each backslash, so escaped braces do not
     * count: '{id:\d{2}}' yields '\d{2}'. Spaces after ':' stay in the regex, and an uncompilable
     * regex makes createObject return null.
     */
    private PathElement getRegex(String variableName, String path) throws MalformedPathException {
        int startIdx = idx;
        int nbOpenBrace = 1;
        while (idx < path.length()) {
            if (path.charAt(idx) == '{') {
                nbOpenBrace++;
            } else if (path.charAt(idx) == '}') {
                nbOpenBrace--;
                if (nbOpenBrace == 0) {
                    idx++;
                    return PathElement.createRegex(variableName, path.substring(startIdx, idx - 1));
                }
            } else if (path.charAt(idx) == '\\') {
                idx++;
            }
            idx++;
        }
        throw new MalformedPathException("path", path);
    }
}
