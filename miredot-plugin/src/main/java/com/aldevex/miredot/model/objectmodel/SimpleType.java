/*
 * Represents a plain value type by name, maps that name to a JSON Schema "type" keyword, and
 * reports no documented fields. Both schema versions share one mapping.
 */
package com.aldevex.miredot.model.objectmodel;

import com.fasterxml.jackson.databind.node.ObjectNode;
import com.aldevex.miredot.construction.javadoc.documentation.SimplifiedType;
import com.aldevex.miredot.util.Wrapper;

import java.util.ArrayList;

/**
 * Java representation of core Java, primitive types.
 */
public class SimpleType extends JavaType
{

    public SimpleType(String name)
    {
        super(name);
    }

    /**
     * JavaTypeFactory.configureTypeReplacements uses this form for literal replacements, passing
     * the target as the name and the source as the fully qualified name.
     */
    public SimpleType(String name, String fqName)
    {
        super(name, fqName);
    }

    public SimpleType(String name, SimplifiedType simplifiedType)
    {
        super(name);

        setSimplifiedType(simplifiedType);
    }

    @Override
    protected void completeJsonSchemaV4(ObjectNode root, boolean in)
    {
        completeJsonSchema(root, in);
    }

    @Override
    protected void completeJsonSchemaV3(ObjectNode root, boolean in)
    {
        completeJsonSchema(root, in);
    }

    private void completeJsonSchema(ObjectNode root, boolean in)
    {
        // Names are matched exactly: "number" and "byte" become number, "string", "char" and "date
        // string" become string, "boolean" and "object" keep their own type; any other name, such
        // as "int", leaves root untouched.
        if (getName().equals("number")) {
            root.put("type", "number");
        }
        else if (getName().equals("byte")) {
            root.put("type", "number");
        }
        else if (getName().equals("string")) {
            root.put("type", "string");
        }
        else if (getName().equals("char")) {
            root.put("type", "string");
        }
        else if (getName().equals("date string")) {
            // Dates are always string values
            root.put("type", "string");
        }
        else if (getName().equals("boolean")) {
            root.put("type", "boolean");
        }
        else if (getName().equals("object")) {
            root.put("type", "object");
        }
    }

    @Override
    public int getDocumentedNbFields(Wrapper<Integer> totalFields, ArrayList<UserType> history, boolean in)
    {
        // A simple type adds zero to the totals that map and collection types sum over their
        // parts.
        return 0;
    }

}
