package com.aldevex.miredot.pathmatching.matcher;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

/**
 * This immutable class represents a path with the variables and regex.<br>
 * <br>
 * It has a collection of {@link PathElement PathElements} so we know which parts of the path are literals and which parts are variables (eg. {var}). <br>
 * Example: "users/{user}-foo" contains of a slash-element, a user-variable-element and 2 literal-elements ("users" and "-foo"). <br>
 * <br>
 * Based on the {@link PathElement PathElements}, we calculate a regex which can be used to match paths.
 */
public class PathTemplate {

    /**
     * Regex to match the path.<br>
     * <br>
     * Hint: use Matcher#matches instead of #find, otherwise it will also match the middle part.
     */
    protected final String regex;

    /**
     * Regex to match the path with capturing groups.<br>
     * Group 0 is the full match.
     */
    protected final String capturingRegex;

    /**
     * Names in element order; a name used twice appears twice.
     */
    protected final List<String> variableNames = new ArrayList<String>();

    /**
     * Number of literal chars of the {@link PathTemplate}.
     */
    protected int nbLiteralChars;

    /**
     * Number of non-literal variables
     */
    protected int nbVariables;

    /**
     * Number of non-literal regex
     */
    protected int nbRegex;

    /**
     * Path elements of the {@link PathTemplate}.
     */
    protected final List<PathElement> elements;

    /**
     * The list is kept as given, not copied. "users/{id}.json" gives regex "users/[^/]*\.json", 10
     * literal chars and 1 variable.
     */
    public PathTemplate(List<PathElement> elements) throws PatternSyntaxException {
        this.elements = elements;
        StringBuilder regexBuilder = new StringBuilder();
        StringBuilder capturingRegexBuilder = new StringBuilder();
        for (PathElement el : elements) {
            regexBuilder.append(el.getRegex());
            capturingRegexBuilder.append(el.getCapturingRegex());
            nbLiteralChars += el.getNbLiteralChars();
            // Regex elements count as variables too, so nbRegex is never above nbVariables.
            if ((el.getType() == PathElementType.VARIABLE) || (el.getType() == PathElementType.REGEX)) {
                nbVariables++;
                variableNames.add(el.getVariableName());
            }
            if (el.getType() == PathElementType.REGEX) {
                nbRegex++;
            }
        }
        regex = regexBuilder.toString();
        capturingRegex = capturingRegexBuilder.toString();
        // Only the plain regex is compiled here. The exception propagates, and the factory returns
        // null for it.
        Pattern.compile(regex); // validates the regex, throws PatternSyntaxException when invalid
    }

    /**
     * Returns the internal list, so changes to it show in this template.
     */
    public List<String> getVariableNames() {
        return variableNames;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        if (getClass() != obj.getClass()) {
            return false;
        }
        final PathTemplate other = (PathTemplate) obj;
        if ((this.regex == null) && (other.regex == null)) {
            return true;
        } else if ((this.regex != null) && (other.regex != null)) {
            if (!this.regex.equals(other.regex)) {
                return false;
            }
        } else {
            return false;
        }

        return true;
    }

    @Override
    public int hashCode() {
        return (regex == null) ? 0 : regex.hashCode();
    }

    public String getRegex() {
        return regex;
    }

    public String getCapturingRegex() {
        return capturingRegex;
    }


    public int getNbLiteralChars() {
        return nbLiteralChars;
    }

    public int getNbVariables() {
        return nbVariables;
    }

    public int getNbRegex() {
        return nbRegex;
    }

    public List<PathElement> getElements() {
        return elements;
    }
}
