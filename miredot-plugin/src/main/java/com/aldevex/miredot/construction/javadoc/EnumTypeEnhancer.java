/*
 * Copies the Javadoc comments of enum constants onto the matching values of an EnumType, then has
 * JsonValueEnumTypeEnhancer attach the comment for the enum's value-creating method.
 */
package com.aldevex.miredot.construction.javadoc;

import com.aldevex.miredot.model.objectmodel.EnumType;
import com.sun.javadoc.ClassDoc;
import com.sun.javadoc.FieldDoc;

public class EnumTypeEnhancer {

    private EnumType type;
    private TagFormatter tagFormatter;

    public EnumTypeEnhancer(EnumType type, TagFormatter tagFormatter) {
        this.type = type;
        this.tagFormatter = tagFormatter;
    }

    public void execute(ClassDoc classDoc) {
        for (FieldDoc fieldDoc : classDoc.enumConstants()) {
            // Constants without comment text are skipped, so the value's existing comment stays
            // untouched. A null TagFormatter falls back to the plain comment text instead of
            // rendered inline tags.
            if (!fieldDoc.commentText().equals("")) {
                String comment = null;
                if (tagFormatter != null) {
                    comment = tagFormatter.tagsToString(fieldDoc.inlineTags());
                } else {
                    comment = fieldDoc.commentText();
                }
                type.getValue(fieldDoc.name()).setComment(comment);
            }
        }
        
        new JsonValueEnumTypeEnhancer(type).processJsonValueAnnotationComments(classDoc);
    }

}
