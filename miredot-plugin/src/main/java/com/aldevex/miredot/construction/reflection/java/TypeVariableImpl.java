/*
 * Builds a java.lang.reflect.TypeVariable by hand from a name, a declaring class and bounds
 * supplied by the caller, and it carries no annotations of any kind.
 */
package com.aldevex.miredot.construction.reflection.java;

import java.lang.annotation.Annotation;
import java.lang.reflect.AnnotatedType;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;

public class TypeVariableImpl implements TypeVariable
{
    private Type[] bounds;
    private Class genericDeclaration;
    private String name;

    public TypeVariableImpl(Type[] bounds, Class genericDeclaration, String name)
    {
        // A null bounds array becomes a single Object bound, the implicit upper bound of an
        // unbounded type variable, so getBounds never returns null.
        if (bounds == null)
        {
            this.bounds = new Type[]{Object.class};
        }
        else
        {
            this.bounds = bounds;
        }
        this.genericDeclaration = genericDeclaration;
        this.name = name;
    }

    public Type[] getBounds()
    {
        return bounds;
    }

    public Class getGenericDeclaration()
    {
        return genericDeclaration;
    }

    public String getName()
    {
        return name;
    }

    /**
     * Every annotation query reports nothing: each array method returns a new empty array, and
     * getAnnotation returns null for any class asked.
     */
    public AnnotatedType[] getAnnotatedBounds()
    {
        return new AnnotatedType[0];
    }

    public Annotation getAnnotation(Class annotationClass)
    {
        return null;
    }

    public Annotation[] getAnnotations()
    {
        return new Annotation[0];
    }

    public Annotation[] getDeclaredAnnotations()
    {
        return new Annotation[0];
    }

    public String toString()
    {
        return name;
    }
}
