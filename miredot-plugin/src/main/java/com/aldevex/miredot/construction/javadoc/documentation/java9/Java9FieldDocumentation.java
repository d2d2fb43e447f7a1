package com.aldevex.miredot.construction.javadoc.documentation.java9;

import com.aldevex.miredot.construction.javadoc.documentation.ClassDocumentation;
import com.aldevex.miredot.construction.javadoc.documentation.FieldDocumentation;

import javax.lang.model.element.VariableElement;

import jdk.javadoc.doclet.DocletEnvironment;

/**
 * Implementation of the {@link FieldDocumentation} interface for the Java9+ AST and other entities in the java9+
 * domain.
 * In order to create one such {@link FieldDocumentation} a containing {@link ClassDocumentation} is needed. This gets
 * used for tag documentation references with e.g. '{@link SomeClass}'. Furthermore, we need to have a java code
 * representation available. This is done via the {@link VariableElement} interface.
 */
public class Java9FieldDocumentation extends DocumentationContainer<VariableElement>
        implements FieldDocumentation {

    /**
     * This is assigned only after the super constructor has run, so it is still null while that
     * constructor loads the comment tree.
     */
    private final ClassDocumentation containingClass;

    /**
     * Default constructor. One needs to pass the {@link VariableElement} to generate the java code relation for
     * this {@link FieldDocumentation} representation. This since the doc comment tree can only be created via the
     * {@link com.sun.source.util.DocTrees} object that can be found in the {@link DocletEnvironment} object. We also
     * need to know where this {@link FieldDocumentation} is contained in.
     *
     * @param element           the javax.lang.model.element representation of the represented field
     * @param docletEnvironment the {@link DocletEnvironment}
     * @param containingClass the {@link ClassDocumentation} containing this {@link FieldDocumentation}
     */
    public Java9FieldDocumentation(VariableElement element, DocletEnvironment docletEnvironment,
                                   ClassDocumentation containingClass) {
        // The comment tree may be null here. Enum constants are wrapped even when undocumented,
        // and every accessor inherited from DocumentationContainer handles that.
        super(element, docletEnvironment);
        this.containingClass = containingClass;
    }

    @Override
    ClassDocumentation getContainingClassDocumentation() {
        return containingClass;
    }

    @Override
    public String getName() {
        // The simple name, without the class, is what getFieldDocumentation compares against.
        return element.getSimpleName().toString();
    }
}
