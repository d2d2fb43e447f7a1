/*
 * Holds a javadoc block tag split into tag name, first word and remaining text. create builds one
 * from a TagDocumentation's full comment.
 */
package com.aldevex.miredot.construction.javadoc.documentation;

import com.aldevex.miredot.model.Commentable;

public class ParameterJavaDocTag implements Commentable {

    private String tag;
    private String parameter;
    /**
     * The "" defaults hold only for the no-arg constructor. Through the Builder any unset value
     * becomes null, since the builder fields start as null and are copied as they are.
     */
    private String comment = "";
    private String fullComment = "";

    public ParameterJavaDocTag() {
    }

    private ParameterJavaDocTag(Builder builder) {
        setTag(builder.tag);
        setParameter(builder.parameter);
        setComment(builder.comment);
        setFullComment(builder.fullComment);
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getParameter() {
        return parameter;
    }

    public void setParameter(String parameter) {
        this.parameter = parameter;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public String getFullComment() {
        return fullComment;
    }

    public void setFullComment(String fullComment) {
        this.fullComment = fullComment;
    }

    public static ParameterJavaDocTag create(TagDocumentation tagDocumentation) {
        // An absent full comment counts as empty text.
        String tagText = tagDocumentation.getFullComment().orElse("");
        // Trims, turns newlines into spaces and collapses runs of spaces, so "  id \n  the  user
        // id " becomes "id the user id".
        tagText = tagText.trim().replaceAll("\n", " ").replaceAll(" {2,}", " ");

        // A missing or blank comment yields a tag with no parameter or text.
        if(tagText.isEmpty()){
            return new Builder()
                    .tag(tagDocumentation.getTagName())
                    .build();
        } else {
            // For "id the user id" the first space is at 2, giving parameter "id" and fullComment
            // "the user id". The comment field is never set here and stays null.
            int firstSpace = tagText.indexOf(' ');

            // If there is no space then only a parameter is defined
            if (firstSpace == -1) {
                return new Builder()
                        .tag(tagDocumentation.getTagName())
                        .parameter(tagText)
                        .build();
            } else {
                return new Builder()
                        .tag(tagDocumentation.getTagName())
                        .parameter(tagText.substring(0, firstSpace))
                        .fullComment(tagText.substring(firstSpace + 1))
                        .build();
            }
        }
    }


    public static final class Builder {
        private String tag;
        private String parameter;
        private String comment;
        private String fullComment;

        public Builder tag(String val) {
            tag = val;
            return this;
        }

        public Builder parameter(String val) {
            parameter = val;
            return this;
        }

        public Builder comment(String val) {
            comment = val;
            return this;
        }

        public Builder fullComment(String val) {
            fullComment = val;
            return this;
        }

        public ParameterJavaDocTag build() {
            return new ParameterJavaDocTag(this);
        }
    }
}
