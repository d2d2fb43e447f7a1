package com.aldevex.miredot.application.configuration;

/**
 * Documents the type named by source as target. A "literal" replacement names the documented type
 * as is; an "alternative" one is a type that may carry the source's type variables, e.g. source
 * "java.util.Optional&lt;T&gt;" and target "T".
 */
public class TypeReplacement {
    private String name;
    private String type;
    private String source;
    private String target;

    public TypeReplacement() {
    }

    /**
     * For a named entry of a Gradle container.
     */
    public TypeReplacement(String name) {
        this.name = name;
    }

    public TypeReplacement(String type, String source, String target) {
        this.type = type;
        this.source = source;
        this.target = target;
    }

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getTarget() {
        return target;
    }

    public void setTarget(String target) {
        this.target = target;
    }

    public boolean isLiteral() {
        return "literal".equalsIgnoreCase(type);
    }

    /**
     * A source with type variables, such as "java.util.Optional&lt;T&gt;".
     */
    public boolean isGeneric() {
        return source != null && source.contains("<");
    }
}
