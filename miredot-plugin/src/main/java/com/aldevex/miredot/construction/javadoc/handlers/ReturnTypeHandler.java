/*
 * Fills in the description of an operation's return type from its @return javadoc tag when no
 * description is set yet. The tag text is rendered through the TagFormatter when one is given.
 */
package com.aldevex.miredot.construction.javadoc.handlers;

import com.aldevex.miredot.construction.javadoc.JavadocHandler;
import com.aldevex.miredot.construction.javadoc.TagFormatter;
import com.aldevex.miredot.model.RestInterface;
import com.aldevex.miredot.model.RestParameter;
import com.aldevex.miredot.model.SubResourceParentData;
import com.sun.javadoc.ClassDoc;
import com.sun.javadoc.MethodDoc;
import com.sun.javadoc.Tag;

import java.util.List;

public class ReturnTypeHandler extends JavadocHandler
{

    public ReturnTypeHandler(JavadocHandler next)
    {
        super(next);
    }

    @Override
    protected void process(RestInterface ri, SubResourceParentData subResourceParentData, List<Tag> toplevel, MethodDoc methodDoc, ClassDoc classDoc, TagFormatter tagFormatter)
    {
        if (ri != null)
        {
            RestParameter returnType = ri.getReturnType();
            // A comment already present on the return type is kept, and methods without a return
            // type are skipped.
            if (returnType != null && returnType.getComment() == null)
            {
                for (Tag t : methodDoc.tags()) //get @return
                {
                    // Every matching tag is applied in turn, so with several @return tags the last
                    // one's text remains.
                    if(t.toString().startsWith("@return:"))
                    {
                        String comment;
                        if (tagFormatter != null)
                        {
                            comment = tagFormatter.tagsToString(t.inlineTags());
                        }
                        else
                        {
                            // Without a formatter, newlines become spaces and each pair of spaces
                            // becomes one, e.g. "a\n b" turns into "a b".
                            comment = t.text().replaceAll("\n", " ").replaceAll("  ", " ");
                        }
                        returnType.setComment(comment);
                    }
                }
            }
        }
    }
}
