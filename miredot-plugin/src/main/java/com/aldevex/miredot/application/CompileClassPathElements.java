/*
 * Describes one module's compile class path, its path entries plus its group and artifact ids. It
 * is built only through ElementsBuilder, whose setters write straight into a single instance.
 */
package com.aldevex.miredot.application;

import com.aldevex.miredot.util.Builder;

import java.util.List;

/**
 * The compile class path of one module: its output folders and jars, and the module's coordinates.
 */
public class CompileClassPathElements {
    private List<String> paths;
    private String groupId;
    private String artifactId;

    public static ElementsBuilder builder() {
        return new ElementsBuilder();
    }

    public List<String> getPaths() {
        return paths;
    }

    public String getGroupId() {
        return groupId;
    }

    public String getArtifactId() {
        return artifactId;
    }

    public static class ElementsBuilder implements Builder<CompileClassPathElements> {
        /**
         * Every setter writes into this one object and build returns it as is, so building twice
         * gives the same instance and later setter calls still change it; unset fields stay null.
         */
        private final CompileClassPathElements elements = new CompileClassPathElements();

        public ElementsBuilder setPaths(List<String> paths) {
            elements.paths = paths;
            return this;
        }

        public ElementsBuilder setGroupId(String groupId) {
            elements.groupId = groupId;
            return this;
        }

        public ElementsBuilder setArtifactId(String artifactId) {
            elements.artifactId = artifactId;
            return this;
        }

        @Override
        public CompileClassPathElements build() {
            return elements;
        }
    }
}
