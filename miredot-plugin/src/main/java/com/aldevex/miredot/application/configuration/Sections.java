/*
 * Holds the section strategy for the generated documentation, which stays "auto" unless set.
 */
package com.aldevex.miredot.application.configuration;

public class Sections {
    private String strategy = "auto";

    public String getStrategy() {
        return strategy;
    }

    public void setStrategy(String strategy) {
        this.strategy = strategy;
    }
}
