/*
 * Decides from a class name whether a class is documented, using wildcard expressions turned into
 * regular expressions. A name must match at least one inclusion pattern and no exclusion pattern.
 * When no valid inclusion pattern is configured, everything is included. Invalid expressions are
 * logged and dropped rather than failing the build.
 */
package com.aldevex.miredot.construction.filter;

import com.aldevex.miredot.application.MireDotPlugin;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

public class ClassFilter {
    /**
     * Shared instance with only the "**" inclusion and no exclusions.
     */
    public static final ClassFilter INCLUDE_EVERYTHING = new ClassFilter();

    private List<Pattern> inclusion;
    private List<Pattern> exclusion;

    public ClassFilter() {
        this.inclusion = new ArrayList<Pattern>();
        this.exclusion = new ArrayList<Pattern>();

        inclusion.add(constructPattern("**"));
    }

    public ClassFilter(List<String> included, List<String> excluded) {
        this.inclusion = new ArrayList<Pattern>();
        this.exclusion = new ArrayList<Pattern>();

        // constructPattern returns null on a syntax error, so such entries are skipped rather than
        // added.
        if (included != null) {
            for (String s : included) {
                Pattern pattern = constructPattern(s);
                if(pattern != null) {
                    this.inclusion.add(pattern);
                }
            }
        }

        // Include everything if nothing is configured
        if (inclusion.size() == 0) {
            inclusion.add(constructPattern("**"));
        }

        if (excluded != null) {
            for (String s : excluded) {
                Pattern pattern = constructPattern(s);
                if(pattern != null) {
                    this.exclusion.add(pattern);
                }
            }
        }
    }


    public boolean shouldIncludeInterfaceClass(String name) {
        // A null name is never included, and an exclusion match wins over an inclusion match.
        return (name != null) && matchedInList(name, inclusion) && !matchedInList(name, exclusion);
    }

    private boolean matchedInList(String name, List<Pattern> list) {
        for (Pattern item : list) {
            if (item.matcher(name).matches()) {
                return true;
            }
        }

        return false;
    }

    private Pattern constructPattern(String baseExpression) {
        try {
            // Dots become literal. "**" becomes ".*" through the placeholder "!", so the later "*"
            // replacement leaves it alone, and "*" becomes "[^\.]*", which stays within one
            // package segment. For example, "com.acme.*" becomes "com\.acme\.[^\.]*", which
            // matches com.acme.Foo but not com.acme.sub.Foo, while "com.**" matches any depth.
            // matches() needs the whole name to match.
            return Pattern.compile(baseExpression.replace(".", "\\.").replace("**", ".!").replace("*", "[^\\.]*").replace("!", "*"));
        } catch (PatternSyntaxException pse) {
            MireDotPlugin.getLogger().warn("Invalid expression in Inclusion/Exclusion section of configuration: ".concat(baseExpression));
        }

        return null;
    }
}
