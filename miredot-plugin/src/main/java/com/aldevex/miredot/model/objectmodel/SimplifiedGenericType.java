/*
 * Reduces a type to its dotted qualified name without generic arguments plus its number of type
 * parameters, so equal instances share both. It is built from explicit values, from an
 * annotation-processing TypeElement, or by parsing a type string; equals and hashCode use both
 * fields.
 */
package com.aldevex.miredot.model.objectmodel;

import javax.lang.model.element.TypeElement;

public class SimplifiedGenericType
{
    private final String fullyQualifiedName;
    private final int typeParameters;

    public SimplifiedGenericType(String fullyQualifiedName, int typeParameters)
    {
        this.fullyQualifiedName = simplifyFullyQualifiedName(fullyQualifiedName);
        this.typeParameters = typeParameters;
    }

    public SimplifiedGenericType(TypeElement typeElement)
    {
        this(typeElement.getQualifiedName().toString(), typeElement.getTypeParameters().size());
    }

    public SimplifiedGenericType(String fullyQualifiedName)
    {
        this.fullyQualifiedName = simplifyFullyQualifiedName(fullyQualifiedName);

        // With no '<' the type counts as having no parameters.
        int firstGeneric = fullyQualifiedName.indexOf("<");
        if (firstGeneric == -1) {
            this.typeParameters = 0;
        }
        else {
            // We count the amount of commas in the generic. We keep track of triangular brackets, so a generic like
            // <?,java.util.Map<String,String>> still keeps the 2 as an answer.
            int count = 1;
            int depth = 0;

            // Example: for "java.util.Map<?,java.util.Map<String,String>>" the scan sees
            // "?,java.util.Map<String,String>>"; the first comma is at depth 0 and raises count to
            // 2, the inner '<' sets depth 1 so the inner comma is skipped. An empty "<>" still
            // yields 1.
            for (char character : fullyQualifiedName.substring(firstGeneric + 1).toCharArray()) {
                if (character == ',' && depth == 0) {
                    count++;
                }
                else if (character == '<') {
                    depth++;
                }
                else if (character == '>') {
                    depth--;
                }
            }

            this.typeParameters = count;
        }
    }

    private String simplifyFullyQualifiedName(String fullyQualifiedName)
    {
        int firstGeneric = fullyQualifiedName.indexOf("<");
        if (firstGeneric == -1) {
            return fullyQualifiedName.replace("$", ".");
        }
        else {
            // firstGeneric was found in the unreplaced string, which stays valid because replacing
            // '$' with '.' keeps the length.
            return fullyQualifiedName.replace("$", ".").substring(0, firstGeneric);
        }
    }

    public String getFullyQualifiedName()
    {
        return fullyQualifiedName;
    }

    public int getTypeParameters()
    {
        return typeParameters;
    }

    @Override
    public boolean equals(Object o)
    {
        if (this == o) { return true; }
        if (o == null || getClass() != o.getClass()) { return false; }

        SimplifiedGenericType that = (SimplifiedGenericType) o;

        if (typeParameters != that.typeParameters) { return false; }
        return fullyQualifiedName.equals(that.fullyQualifiedName);
    }

    @Override
    public int hashCode()
    {
        int result = fullyQualifiedName.hashCode();
        // Combines the name hash with the parameter count so instances equal under equals hash
        // alike.
        result = 31 * result + typeParameters;
        return result;
    }
}
