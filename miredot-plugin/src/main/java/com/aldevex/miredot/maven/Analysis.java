package com.aldevex.miredot.maven;

import java.util.Map;

/**
 * The analysis block: issue category name to level (failbuild, warn or ignore).
 */
public class Analysis {
    private Map<String, String> checks;

    public Map<String, String> getChecks() {
        return checks;
    }

    public void setChecks(Map<String, String> checks) {
        this.checks = checks;
    }
}
