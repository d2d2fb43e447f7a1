/*
 * Collects the @servicetag texts of a method and of the given top-level tags into one deduplicated
 * set. The set is stored as the service tags of the REST operation, or of the sub-resource parent
 * when there is no operation. Each text is rendered by the TagFormatter from the tag's inline tags
 * when a formatter is given; otherwise the raw tag text is used.
 */
package com.aldevex.miredot.construction.javadoc.handlers;

import com.aldevex.miredot.construction.javadoc.JavadocHandler;
import com.aldevex.miredot.construction.javadoc.TagFormatter;
import com.aldevex.miredot.model.RestInterface;
import com.aldevex.miredot.model.SubResourceParentData;
import com.sun.javadoc.ClassDoc;
import com.sun.javadoc.MethodDoc;
import com.sun.javadoc.Tag;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class ServiceTagHandler extends JavadocHandler
{

    public ServiceTagHandler(JavadocHandler next)
    {
        super(next);
    }

    @Override
    public void process(RestInterface ri, SubResourceParentData subResourceParentData, List<Tag> toplevel, MethodDoc methodDoc, ClassDoc classDoc, TagFormatter tagFormatter)
    {
        // A HashSet removes texts given both on the method and at top level, e.g. "users" twice
        // yields one entry, and the resulting list follows no tag order.
        Set<String> tagsToSet = new HashSet<String>();

        //first collect the method level tags
        Tag[] methodTags = methodDoc.tags("@servicetag");
        for(Tag t : methodTags)
        {
            String text;
            if (tagFormatter != null)
            {
                text = tagFormatter.tagsToString(t.inlineTags());
            }
            else
            {
                text=t.text();
            }
            tagsToSet.add(text);

        }

        //then add the class level tags
        for (Tag t : toplevel)
        {
            // Top-level tags are filtered by name here, whereas method tags are requested by name
            // from methodDoc.
            if (t.name().equals("@servicetag"))
            {
                String text;
                if (tagFormatter != null)
                {
                    text = tagFormatter.tagsToString(t.inlineTags());
                }
                else
                {
                    text=t.text();
                }
                tagsToSet.add(text);
            }
        }


        if(ri != null)
        {
            ri.setServiceTags(new ArrayList<String>(tagsToSet));
        }
        else
        {
            subResourceParentData.setServiceTags(new ArrayList<String>(tagsToSet));
        }

    }

}
