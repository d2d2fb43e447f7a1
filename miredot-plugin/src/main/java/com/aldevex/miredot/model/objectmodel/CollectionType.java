/*
 * Models an array or collection type by wrapping its element type and describing it in JSON Schema
 * as an array whose items reflect that element. Both schema versions share one completion routine,
 * and the documented field count comes from the element type.
 */
package com.aldevex.miredot.model.objectmodel;

import com.fasterxml.jackson.databind.node.ObjectNode;
import com.aldevex.miredot.util.UserTypeUtil;
import com.aldevex.miredot.util.Wrapper;

import java.util.ArrayList;

/**
 * A JavaType which represents an Array or a Collection,
 * the content of which is represented by another JavaType.
 */
public class CollectionType extends JavaType {
    private JavaType content;

    protected CollectionType(JavaType content) {
        // The element name gets a [ prefix, so a list of Foo is named [Foo and a list of lists of
        // Foo is named [[Foo.
        super("[" + content.getName());
        this.content = content;
    }

    public JavaType getContent() {
        return this.content;
    }

    @Override
    protected void completeJsonSchemaV3(ObjectNode root, boolean in) {
        completeJsonSchema(root, in);
    }

    @Override
    protected void completeJsonSchemaV4(ObjectNode root, boolean in) {
        completeJsonSchema(root, in);
    }

    private void completeJsonSchema(ObjectNode root, boolean in) {
        root.put("type", "array");
        ObjectNode items = root.putObject("items");

        // User types are referenced by their schema id instead of being expanded inline; any other
        // content fills the items node itself.
        if (content instanceof UserType) {
            items.put("$ref", UserTypeUtil.getJsonSchemaId((UserType) content, in));
        } else {
            content.completeJsonSchemaV4(items, in);
        }
    }

    @Override
    public int getDocumentedNbFields(Wrapper<Integer> totalFields, ArrayList<UserType> history, boolean in) {
        // Counting goes through the element's redirected type, so a collection reports the fields
        // of its element type.
        return  content.getRedirectedType(in).getDocumentedNbFields(totalFields, history, in);
    }
}
