package com.aldevex.miredot.model.objectmodel;

import com.aldevex.miredot.model.transformation.JsonNamingStrategy;

/**
 * A property of a user type's JSON representation.
 */
public class Field {
    private String name;
    /**
     * The Java property name, kept when the name is changed (renames, unwrapping); javadoc is found
     * by it.
     */
    private String originalName;
    private JavaType type;
    private String comment;
    private String fullComment;
    private boolean deprecated;
    private boolean required;
    private boolean nameless;

    public Field(String name, JavaType type) {
        this.name = name;
        this.originalName = name;
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getOriginalName() {
        return originalName;
    }

    public void setOriginalName(String originalName) {
        this.originalName = originalName;
    }

    public JavaType getType() {
        return type;
    }

    public void setType(JavaType type) {
        this.type = type;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public void setCommentIfNull(String comment) {
        if (this.comment == null) {
            this.comment = comment;
        }
    }

    public String getFullComment() {
        return fullComment;
    }

    public void setFullCommentIfNull(String fullComment) {
        if (this.fullComment == null) {
            this.fullComment = fullComment;
        }
    }

    public boolean isDeprecated() {
        return deprecated;
    }

    public void setDeprecated(boolean deprecated) {
        this.deprecated = deprecated;
    }

    public boolean isRequired() {
        return required;
    }

    public void setRequired(boolean required) {
        this.required = required;
    }

    public boolean isNameless() {
        return nameless;
    }

    public void setNameless(boolean nameless) {
        this.nameless = nameless;
    }

    /**
     * The name written in the output: the name through the naming strategy, or the name itself
     * without a strategy.
     */
    public String getOutputName(JsonNamingStrategy namingStrategy) {
        return namingStrategy == null ? name : namingStrategy.transform(name);
    }

    /**
     * A copy of this field for the type that unwraps it, its name between the prefix and suffix.
     */
    public Field unwrap(String prefix, String suffix) {
        Field copy = new Field(prefix + name + suffix, type);
        copy.originalName = originalName;
        copy.comment = comment;
        copy.fullComment = fullComment;
        copy.deprecated = deprecated;
        copy.required = required;
        copy.nameless = nameless;
        return copy;
    }
}
