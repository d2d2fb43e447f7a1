/*
 * Wraps one class or interface, given as a TypeElement, so it can be queried for its constructors,
 * methods, fields, enum constants, supertypes and properties. Each query scans the enclosed
 * elements again, keeps those that a visitor converter yields for the requested ElementKind, and
 * wraps each in a new Java9MethodDocumentation or Java9FieldDocumentation that points back to this
 * object as its containing class. Lookups by signature or name run the matching set-returning
 * query and take the first hit. Supertypes are wrapped in new Java9ClassDocumentation objects that
 * share the same doclet environment.
 */
package com.aldevex.miredot.construction.javadoc.documentation.java9;

import com.aldevex.miredot.construction.javadoc.documentation.ClassDocumentation;
import com.aldevex.miredot.construction.javadoc.documentation.FieldDocumentation;
import com.aldevex.miredot.construction.javadoc.documentation.MethodDocumentation;
import com.aldevex.miredot.construction.javadoc.documentation.MethodSignature;
import com.aldevex.miredot.construction.javadoc.documentation.PropertyDocumentation;
import com.aldevex.miredot.construction.javadoc.documentation.SimplifiedType;
import com.aldevex.miredot.construction.javadoc.documentation.java9.visitors.element.Element2ExecutableElementConverter;
import com.aldevex.miredot.construction.javadoc.documentation.java9.visitors.element.Element2VariableElementConverter;
import com.aldevex.miredot.construction.javadoc.documentation.java9.visitors.element.TypeMirror2TypeElementConverter;

import java.util.Optional;
import java.util.Set;
import java.util.stream.Collectors;

import javax.lang.model.element.ElementKind;
import javax.lang.model.element.TypeElement;

import jdk.javadoc.doclet.DocletEnvironment;

/**
 * Implementation of the {@link ClassDocumentation} interface for the Java9+ AST and other entities in the java9+
 * domain.
 * In order to create one such {@link ClassDocumentation} one needs to have a java code representation available. This is
 * done via the {@link javax.lang.model.element.TypeElement} interface.
 */
public class Java9ClassDocumentation extends DocumentationContainer<TypeElement> implements ClassDocumentation {
    private final TypeMirror2TypeElementConverter typeMirror2TypeElementConverter;
    private final Element2ExecutableElementConverter element2ExecutableElementConverter = new Element2ExecutableElementConverter();
    private final Element2VariableElementConverter element2VariableElementConverter = new Element2VariableElementConverter();

    /**
     * Default constructor. One needs to pass the {@link TypeElement} to generate the java code relation for
     * this {@link ClassDocumentation} representation. This since the doc comment tree can only be created via the
     * {@link com.sun.source.util.DocTrees} object that can be found in the {@link DocletEnvironment} object.
     *
     * @param element           the javax.lang.model.element representation of the represented class
     * @param docletEnvironment the {@link DocletEnvironment}
     */
    public Java9ClassDocumentation(TypeElement element, DocletEnvironment docletEnvironment) {
        super(element, docletEnvironment);
        // Built here rather than at the field declaration because it needs the environment's type
        // utilities, which are only known once the constructor runs.
        typeMirror2TypeElementConverter = new TypeMirror2TypeElementConverter(docletEnvironment.getTypeUtils());
    }

    @Override
    ClassDocumentation getContainingClassDocumentation() {
        // A class is its own containing class, so tags and comments in its doc block resolve
        // references against this type.
        return this;
    }

    @Override
    public String getQualifiedName() {
        // return just the fully qualified name of this class without deeper inspection.
        return element.getQualifiedName().toString();
    }

    @Override
    public String getBinaryName() {
        // Differs from the qualified name for nested types, e.g. a class Inner inside com.x.Outer
        // gives com.x.Outer.Inner as its qualified name but com.x.Outer$Inner as its binary name.
        return docletEnvironment.getElementUtils().getBinaryName(element).toString();
    }

    @Override
    public String getSimpleName() {
        // return just the simple name of this class without deeper inspection.
        return element.getSimpleName().toString();
    }

    @Override
    public Set<MethodDocumentation> getConstructorDocumentations() {
        // The converter is asked for the CONSTRUCTOR kind, and each element it yields is wrapped
        // with this class as owner. The set is rebuilt on every call.
        return element.getEnclosedElements().stream()
                .flatMap(element -> element.accept(element2ExecutableElementConverter, ElementKind.CONSTRUCTOR).stream())
                .map(executableElement -> new Java9MethodDocumentation(executableElement, docletEnvironment, this))
                .collect(Collectors.toSet());
    }

    @Override
    public Optional<MethodDocumentation> findConstructor(MethodSignature methodSignature) {
        // The set has no defined order, so if several constructors match the signature, which one
        // is returned is not fixed.
        return getConstructorDocumentations().stream()
                .filter(method -> method.getSignature().matches(methodSignature))
                .findFirst();
    }

    @Override
    public boolean isInterface() {
        return element.getKind().equals(ElementKind.INTERFACE);
    }

    @Override
    public int getAmountOfTypeParameters() {
        return element.getTypeParameters().size();
    }

    @Override
    public Optional<ClassDocumentation> getSuperClass() {
        // An empty result from the converter means there is no superclass to report.
        Optional<TypeElement> optional = element.getSuperclass().accept(typeMirror2TypeElementConverter, null);
        if (optional.isPresent()) {
            // This local shadows the element field, so the name check below applies to the
            // superclass, not to this class.
            TypeElement element = optional.get();
            // java.lang.Object is not reported as a superclass
            if (element.getQualifiedName().contentEquals("java.lang.Object")) {
                return Optional.empty();
            }
            // The superclass wrapper reuses this doclet environment, so its own queries can be
            // chained, e.g. getSuperClass().flatMap(ClassDocumentation::getSuperClass).
            return Optional.of(new Java9ClassDocumentation(element, docletEnvironment));
        }
        return Optional.empty();
    }

    @Override
    public Set<ClassDocumentation> getInterfaces() {
        // Interface mirrors that the converter cannot turn into a TypeElement are dropped by the
        // Optional::stream step, not reported.
        return element.getInterfaces().stream()
                .map(typeMirror -> typeMirror.accept(typeMirror2TypeElementConverter, null))
                .flatMap(Optional::stream)
                .map(interfaceTypeElement -> new Java9ClassDocumentation(interfaceTypeElement, docletEnvironment))
                .collect(Collectors.toSet());
    }

    @Override
    public Set<MethodDocumentation> getMethodDocumentations() {
        // Only the METHOD kind is requested, so constructors never appear here.
        return element.getEnclosedElements().stream()
                .flatMap(element -> element.accept(element2ExecutableElementConverter, ElementKind.METHOD).stream())
                .map(executableElement -> new Java9MethodDocumentation(executableElement, docletEnvironment, this))
                .collect(Collectors.toSet());
    }

    @Override
    public Optional<MethodDocumentation> getMethodDocumentation(MethodSignature methodSignature) {
        // As with constructors, the first match from an unordered set is taken, so if several
        // methods match the signature, which one is returned is not fixed.
        return getMethodDocumentations().stream()
                .filter(method -> method.getSignature().matches(methodSignature))
                .findFirst();
    }

    @Override
    public Set<FieldDocumentation> getFieldDocumentations() {
        // Unlike enum constants, fields are first filtered on having a non-empty doc comment. An
        // undocumented field is therefore absent here and in every lookup built on this set.
        return element.getEnclosedElements().stream()
                // keep only elements that have a non-empty '/**' comment block
                .filter(element -> JavadocPredicates.NON_EMPTY_DOCTREE.test(element, docTrees))
                .flatMap(element -> element.accept(element2VariableElementConverter, ElementKind.FIELD).stream())
                .map(fieldElement -> new Java9FieldDocumentation(fieldElement, docletEnvironment, this))
                .collect(Collectors.toSet());
    }

    @Override
    public Set<FieldDocumentation> getEnumTypeDocumentation() {
        // No doc-comment filter is applied, so every enum constant the converter yields is
        // included, documented or not.
        return element.getEnclosedElements().stream()
                .flatMap(element -> element.accept(element2VariableElementConverter, ElementKind.ENUM_CONSTANT).stream())
                .map(element -> new Java9FieldDocumentation(element, docletEnvironment, this))
                .collect(Collectors.toSet());
    }

    @Override
    public Optional<FieldDocumentation> getFieldDocumentation(String fieldName) {
        // Matching is by exact simple name, so it only finds fields that passed the non-empty
        // doc-comment filter.
        return getFieldDocumentations().stream()
                .filter(field -> field.getName().equals(fieldName))
                .findFirst();
    }

    private Optional<MethodDocumentation> getGetterMethodDocumentation(String fieldName, SimplifiedType simplifiedType) {
        // A getter counts only if its signature fits the field name and type and it is non-empty,
        // so an undocumented getter yields empty.
        return getMethodDocumentations().stream()
                .filter(method -> method.getSignature().isGetterFor(fieldName, simplifiedType))
                .filter(MethodDocumentation::isNonEmpty)
                .findFirst();
    }

    private Optional<MethodDocumentation> getSetterMethodDocumentation(String fieldName, SimplifiedType simplifiedType) {
        // Same rule as the getter lookup, so only a non-empty setter whose signature fits the name
        // and type is found.
        return getMethodDocumentations().stream()
                .filter(method -> method.getSignature().isSetterFor(fieldName, simplifiedType))
                .filter(MethodDocumentation::isNonEmpty)
                .findFirst();
    }

    @Override
    public Optional<PropertyDocumentation> getPropertyDocumentation(String fieldName, SimplifiedType simplifiedType) {
        // All three lookups run on every call, each rescanning the enclosed elements.
        Optional<FieldDocumentation> fieldDocumentation = getFieldDocumentation(fieldName);
        Optional<MethodDocumentation> getterDocumentation = getGetterMethodDocumentation(fieldName, simplifiedType);
        Optional<MethodDocumentation> setterDocumentation = getSetterMethodDocumentation(fieldName, simplifiedType);

        // A property is reported as soon as any one of field, getter or setter is found. Only when
        // all three are missing does the result become empty.
        if (!fieldDocumentation.isPresent() && !getterDocumentation.isPresent() && !setterDocumentation.isPresent()) {
            return Optional.empty();
        }

        // Parts that were not found are handed to the builder as null, so readers of the result
        // must allow for a missing field, getter or setter.
        return Optional.of(new PropertyDocumentation.Builder()
                .fieldDocumentation(fieldDocumentation.orElse(null))
                .getterDocumentation(getterDocumentation.orElse(null))
                .setterDocumentation(setterDocumentation.orElse(null))
                .build());
    }
}
