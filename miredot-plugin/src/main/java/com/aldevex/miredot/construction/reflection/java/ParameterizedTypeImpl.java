/*
 * Holds a raw type, its type arguments and an optional owner as a reflection ParameterizedType, so
 * built types can be compared, hashed and printed alongside the ones reflection returns.
 */
package com.aldevex.miredot.construction.reflection.java;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Arrays;
import java.util.Objects;

/**
 * ParameterizedType built from a type name; equal to any ParameterizedType with the same raw type,
 * arguments and owner.
 */
public class ParameterizedTypeImpl implements ParameterizedType
{
    private final Type rawType;
    private final Type[] actualTypeArguments;
    private final Type ownerType;

    public ParameterizedTypeImpl(Type rawType, Type[] actualTypeArguments, Type ownerType)
    {
        this.rawType = rawType;
        // The array is kept as passed, not copied, so a caller that later changes it changes this
        // type.
        this.actualTypeArguments = actualTypeArguments;
        this.ownerType = ownerType;
    }

    public Type[] getActualTypeArguments()
    {
        // Returns a copy, so callers cannot alter the stored arguments.
        return actualTypeArguments.clone();
    }

    public Type getRawType()
    {
        return rawType;
    }

    public Type getOwnerType()
    {
        return ownerType;
    }

    @Override
    public boolean equals(Object o)
    {
        if (!(o instanceof ParameterizedType))
        {
            return false;
        }
        ParameterizedType other = (ParameterizedType) o;
        // Objects.equals makes a null owner equal only to a null owner; the arguments are compared
        // element by element.
        return Objects.equals(rawType, other.getRawType())
                && Objects.equals(ownerType, other.getOwnerType())
                && Arrays.equals(actualTypeArguments, other.getActualTypeArguments());
    }

    @Override
    public int hashCode()
    {
        // Same formula as the JDK's own implementation, so mixed sets and maps work.
        return Arrays.hashCode(actualTypeArguments) ^ Objects.hashCode(ownerType) ^ Objects.hashCode(rawType);
    }

    @Override
    public String toString()
    {
        StringBuilder sb = new StringBuilder(rawType.getTypeName()).append('<');
        for (int i = 0; i < actualTypeArguments.length; i++)
        {
            // The owner is not printed. For example, raw java.util.Map with String and Integer
            // prints java.util.Map<java.lang.String, java.lang.Integer>, and with no arguments it
            // prints java.util.Map<>.
            sb.append(i == 0 ? "" : ", ").append(actualTypeArguments[i].getTypeName());
        }
        return sb.append('>').toString();
    }
}
