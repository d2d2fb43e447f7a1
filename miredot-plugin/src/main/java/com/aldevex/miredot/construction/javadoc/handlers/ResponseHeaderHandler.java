/*
 * Fills in the response-header documentation of a REST operation from its @responseheader javadoc
 * tags. Each tag is parsed into a parameter-style tag through JavaDocTagHelper and turned into a
 * documented header field. The fields are collected in a DocumentedResponseHeaderBuilder, and the
 * built result is stored on the RestInterface. Sub-resource parents, where ri is null, are left
 * untouched.
 */
package com.aldevex.miredot.construction.javadoc.handlers;

import com.aldevex.miredot.construction.javadoc.JavaDocTagHelper;
import com.aldevex.miredot.construction.javadoc.JavadocHandler;
import com.aldevex.miredot.construction.javadoc.ParameterJavaDocTag;
import com.aldevex.miredot.construction.javadoc.TagFormatter;
import com.aldevex.miredot.model.RestInterface;
import com.aldevex.miredot.model.SubResourceParentData;
import com.aldevex.miredot.model.header.DocumentedHeaderFieldFactory;
import com.aldevex.miredot.model.header.DocumentedResponseHeaderBuilder;
import com.sun.javadoc.ClassDoc;
import com.sun.javadoc.MethodDoc;
import com.sun.javadoc.Tag;

import java.util.List;

public class ResponseHeaderHandler extends JavadocHandler
{
    public ResponseHeaderHandler(JavadocHandler next)
    {
        // Passes the next handler of the chain to the base class.
        super(next);
    }

    @Override
    protected void process(RestInterface ri,
                           SubResourceParentData parentData,
                           List<Tag> toplevel,
                           MethodDoc methodDoc,
                           ClassDoc classDoc,
                           TagFormatter tagFormatter)
    {
        // Only resource methods get response headers; with a null ri the method returns without
        // reading any tags.
        if (ri != null)
        {
            Tag[] tags = methodDoc.tags("@responseheader");

            DocumentedResponseHeaderBuilder documentedResponseHeaderBuilder = DocumentedResponseHeaderBuilder.create();

            for (Tag tag : tags)
            {
                ParameterJavaDocTag parameterJavaDocTag = JavaDocTagHelper.getParameterJavaDocTag(tag, tagFormatter);

                documentedResponseHeaderBuilder.addResponseHeader(
                        DocumentedHeaderFieldFactory.createDocumentedHeaderField(parameterJavaDocTag));
            }

            // The built result is set even when the method carries no @responseheader tag.
            ri.setResponseHeader(documentedResponseHeaderBuilder.build());
        }
    }
}
