/*
 * Holds only a property's name and type, taken either from a Field or from a RestParameter that is
 * a field parameter.
 */
package com.aldevex.miredot.model.objectmodel;

import com.aldevex.miredot.model.RestParameter;

/**
 * Representation of a Field or FieldParameter with only a name and type.
 */
public class PropertySignature
{
    private final String name;
    private final JavaType type;


    public PropertySignature(RestParameter restParameter)
    {
        // A RestParameter is accepted only as a field parameter with a non-empty original
        // qualified type name and a non-empty field name; each failure throws the same
        // IllegalArgumentException.
        if (!restParameter.isFieldParameter()) {
            throw new IllegalArgumentException("The given RestParameter is not a valid Field Parameter.");
        }

        if (restParameter.getType().getOriginalFullyQualifiedName() == null || restParameter.getType()
                .getOriginalFullyQualifiedName()
                .isEmpty() || restParameter.getFieldName() == null || restParameter.getFieldName().isEmpty()) {
            throw new IllegalArgumentException("The given RestParameter is not a valid Field Parameter.");
        }

        this.name = restParameter.getFieldName();
        this.type = restParameter.getType();
    }

    public PropertySignature(Field field)
    {
        // A Field is taken without checks, using its original name and its type.
        this.name = field.getOriginalName();
        this.type = field.getType();
    }

    public String getName()
    {
        return name;
    }

    public JavaType getType()
    {
        return type;
    }

}
