package com.aldevex.miredot.model.objectmodel;

/**
 * One constant of an enum type.
 */
public class EnumValue {
    private final String value;
    private String comment;

    public EnumValue(String value) {
        this.value = value;
    }

    /**
     * @return the constant's name
     */
    public String getValue() {
        return value;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }
}
