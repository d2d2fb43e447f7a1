/*
 * Models a map by its key and value types and supplies its documented field count and JSON Schema.
 * The name "Map<key,value>" is built from the two type names, and both schema versions share one
 * routine that describes the map as an object whose entries all use the value type's schema.
 */
package com.aldevex.miredot.model.objectmodel;

import com.fasterxml.jackson.databind.node.ObjectNode;
import com.aldevex.miredot.util.UserTypeUtil;
import com.aldevex.miredot.util.Wrapper;

import java.util.ArrayList;

/**
 * Java representation of a Map type.
 */
public class MapType extends JavaType
{

    private JavaType key;
    private JavaType value;

    protected MapType(JavaType key, JavaType value)
    {
        // The name is fixed here from the key and value names; setKey and setValue later replace
        // only the fields, not this name.
        super("Map<" + key.getName() + "," + value.getName() + ">");
        this.key = key;
        this.value = value;
    }

    public JavaType getKey()
    {
        return key;
    }

    public void setKey(JavaType key)
    {
        this.key = key;
    }

    public JavaType getValue()
    {
        return value;
    }

    public void setValue(JavaType value)
    {
        this.value = value;
    }

    @Override
    public int getDocumentedNbFields(Wrapper<Integer> totalFields, ArrayList<UserType> history, boolean in)
    {
        // Adds the counts of key and value after each is redirected for the given direction,
        // passing the same totalFields and history to both.
        return key.getRedirectedType(in).getDocumentedNbFields(totalFields, history, in)
                + value.getRedirectedType(in).getDocumentedNbFields(totalFields, history, in);
    }

    @Override
    protected void completeJsonSchemaV3(ObjectNode root, boolean in)
    {
        completeJsonSchema(root, in);
    }

    @Override
    protected void completeJsonSchemaV4(ObjectNode root, boolean in)
    {
        completeJsonSchema(root, in);
    }

    private void completeJsonSchema(ObjectNode root, boolean in)
    {
        root.put("type", "object");
        ObjectNode patternProperties = root.putObject("patternProperties");
        // The pattern "^.*$" matches every property name, so each map entry gets this one schema;
        // the key type plays no part in it.
        ObjectNode property = patternProperties.putObject("^.*$");

        // A UserType value is referenced by its schema id instead of being inlined; any other
        // value writes its V4 schema into the property, for V3 requests too.
        if (value instanceof UserType) {
            property.put("$ref", UserTypeUtil.getJsonSchemaId((UserType) value, in));
        }
        else {
            value.completeJsonSchemaV4(property, in);
        }
    }

}
