package com.aldevex.miredot.construction.javadoc.documentation;

import java.util.List;
import java.util.Optional;
import java.util.Set;

/**
 * Javadoc of a method or constructor: its signature plus parameter, return and exception
 * documentation.
 */
public interface MethodDocumentation extends HasTagDocumentation, HasFullComment {

    default boolean isEmpty(){
        return !isNonEmpty();
    }

    boolean isNonEmpty();

    /**
     * Parameter documentation in parameter order. Entries may be null.
     */
    List<ParameterDocumentation> getParameterDocumentations();

    /**
     * Returns the documentation that applies to the parameter at the specified index
     * @param index, the index of the parameter. The first parameter of a method has index 0
     * @return the documentation for the parameter at the specified index or {@link Optional#empty()} if there is nothing defined
     * @throws IndexOutOfBoundsException if the parameter index is out of range (index < 0 || index >= #parameters)
     */
    default Optional<ParameterDocumentation> getParameterDocumentation(int index){
        try{
            // The method call will throw IndexOutOfBoundsException if the index is wrong,
            // but the parameter itself can be null, see getParameterDocumentation(name)
            ParameterDocumentation value = getParameterDocumentations().get(index);

            // A null entry yields Optional.empty(), just like a missing one.
            return Optional.ofNullable(value);
        } catch (IndexOutOfBoundsException ex){
            return Optional.empty();
        }
    }


    Optional<ParameterDocumentation> getParameterDocumentation(String name);

    MethodSignature getSignature();

    SimplifiedType getReturnType();

    String getName();

    boolean isConstructor();

    Optional<ReturnTypeDocumentation> getReturnTypeDocumentation();

    ClassDocumentation getContainingClassDocumentation();

    Set<ExceptionDocumentation> getExceptionDocumentations();
}
