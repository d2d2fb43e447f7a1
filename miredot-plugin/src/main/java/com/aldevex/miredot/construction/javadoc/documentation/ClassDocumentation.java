/*
 * Javadoc view of one class or interface: its names, constructors, methods, fields, super types
 * and tag data. Default methods link it to the REST project model by qualified name and
 * type-parameter count. Other default methods derive property lookups from a field or property
 * signature.
 */
package com.aldevex.miredot.construction.javadoc.documentation;

import com.aldevex.miredot.model.objectmodel.Field;
import com.aldevex.miredot.model.objectmodel.PropertySignature;
import com.aldevex.miredot.model.objectmodel.SimplifiedGenericType;
import com.aldevex.miredot.model.objectmodel.UserType;
import com.aldevex.miredot.model.restprojectmodel.RestProjectModel;

import java.util.Optional;
import java.util.Set;

public interface ClassDocumentation
        extends HasTagDocumentation, HasFullComment {

    String getQualifiedName();
    /**
     * The name as {@link Class#getName()} gives it, e.g. "a.Outer$Inner" for a nested type.
     */
    String getBinaryName();
    String getSimpleName();

    Set<MethodDocumentation> getConstructorDocumentations();

    Optional<MethodDocumentation> findConstructor(MethodSignature methodSignature);

    boolean isInterface();

    int getAmountOfTypeParameters();

    /**
     * Pairs the qualified name with the type-parameter count, so a class with two type parameters
     * gives a SimplifiedGenericType holding its name and 2.
     */
    default SimplifiedGenericType asSimplifiedGenericType() {
        return new SimplifiedGenericType(getQualifiedName(), getAmountOfTypeParameters());
    }

    /**
     * Asks the model for the user type instances of this generic class, found through
     * asSimplifiedGenericType.
     */
    default Set<UserType> getMatchingUserTypes(RestProjectModel restProjectModel){
        return restProjectModel.getAllUserTypeGenericInstances(asSimplifiedGenericType());
    }

    Optional<ClassDocumentation> getSuperClass();
    Set<ClassDocumentation> getInterfaces();

    Set<MethodDocumentation> getMethodDocumentations();
    Optional<MethodDocumentation> getMethodDocumentation(MethodSignature methodSignature);

    Set<FieldDocumentation> getFieldDocumentations();
    Set<FieldDocumentation> getEnumTypeDocumentation();
    Optional<FieldDocumentation> getFieldDocumentation(String name);


    Optional<PropertyDocumentation> getPropertyDocumentation(String name, SimplifiedType simplifiedType);

    /**
     * These overloads reduce a Field or PropertySignature to its name and simplified type, so all
     * three lookups go through the abstract method.
     */
    default Optional<PropertyDocumentation> getPropertyDocumentation(Field field){
        return getPropertyDocumentation(field.getName(), field.getType().getSimplifiedType());
    }

    default Optional<PropertyDocumentation> getPropertyDocumentation(PropertySignature propertySignature){
        return getPropertyDocumentation(propertySignature.getName(), propertySignature.getType().getSimplifiedType());
    }

}
