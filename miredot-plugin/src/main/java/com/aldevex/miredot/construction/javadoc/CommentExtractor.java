/*
 * Looks up the Javadoc text that describes a bean property of one class. It tries a field with the
 * property's name first, then a getter, then a setter, and returns the first non-empty text it
 * finds, or null. UserTypeUtil decides which methods are getters and setters and maps a method
 * name to a property name. The getter and setter comment readers can also be called directly on a
 * single MethodDoc.
 */
package com.aldevex.miredot.construction.javadoc;

import com.aldevex.miredot.util.UserTypeUtil;
import com.sun.javadoc.ClassDoc;
import com.sun.javadoc.FieldDoc;
import com.sun.javadoc.MethodDoc;
import com.sun.javadoc.Tag;

public class CommentExtractor {
    private final ClassDoc classDoc;

    private CommentExtractor(ClassDoc classDoc) {
        this.classDoc = classDoc;
    }

    public static CommentExtractor create(ClassDoc classDoc) {
        return new CommentExtractor(classDoc);
    }

    public String extractPropertyComment(String property) {
        String comment = propertyCommentInFieldDocs(property);

        if (comment == null) {
            comment = propertyCommentInGetterDocs(property);
        }

        if (comment == null) {
            comment = propertyCommentInSetterDocs(property);
        }

        return comment;
    }

    private String propertyCommentInFieldDocs(String property) {
        for (FieldDoc fieldDoc : classDoc.fields()) {
            if (fieldDoc.name().equals(property) && !(fieldDoc.commentText() == null) && !fieldDoc.commentText().isEmpty()) {
                return fieldDoc.commentText();
            }
        }

        return null;
    }

    public String propertyCommentInGetterDocs(String property) {
        for (MethodDoc classDocMethod : classDoc.methods()) {
            // The first getter whose derived property name matches decides the result. If that
            // getter has no usable text, null is returned and no other method is tried.
            if (UserTypeUtil.isGetter(classDocMethod) && (UserTypeUtil.getPropertyNameForMethodName(classDocMethod.name()).equals(property))) {
                return commentFromGetterDoc(classDocMethod);
            }
        }

        return null;
    }

    public String propertyCommentInSetterDocs(String property) {
        for (MethodDoc classDocMethod : classDoc.methods()) {
            if (UserTypeUtil.isSetter(classDocMethod) && (UserTypeUtil.getPropertyNameForMethodName(classDocMethod.name()).equals(property))) {
                return commentFromSetterDoc(classDocMethod);
            }
        }

        return null;
    }

    public String commentFromGetterDoc(MethodDoc classDocMethod) {
        for (Tag tag : classDocMethod.tags("@return")) {
            if (tag.text() != null && !tag.text().isEmpty()) {
                return tag.text();
            }
        }

        if (classDocMethod.commentText() != null && !classDocMethod.commentText().isEmpty()) {
            return classDocMethod.commentText();
        }

        return null;
    }

    public String commentFromSetterDoc(MethodDoc classDocMethod) {
        for (Tag tag : classDocMethod.tags("@param")) {
            if (tag.text() != null && !tag.text().isEmpty()) {
                // Param tag text starts with the parameter name, so splitting at the first space
                // keeps only the description. For example, "value the new limit" yields "the new
                // limit", while a tag holding only a name is skipped.
                String[] comment = tag.text().split(" ", 2);
                if (comment.length > 1 && comment[1] != null && !comment[1].isEmpty()) {
                    return comment[1];
                }
            }
        }

        if (classDocMethod.commentText() != null && !classDocMethod.commentText().isEmpty()) {
            return classDocMethod.commentText();
        }

        return null;
    }
}
