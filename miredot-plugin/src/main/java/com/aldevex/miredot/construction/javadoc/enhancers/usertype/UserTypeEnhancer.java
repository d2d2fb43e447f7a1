/*
 * Copies source documentation onto user types in the REST model. A mapping factory pairs class
 * documentations with user types, and each pair goes through enhanceUserType. That method sets the
 * type's comment, fills the comments of every field in the JSON input and output representations,
 * and can collect bean constructor parameter comments. It then recurses into the documented
 * superclass and interfaces with the same user type, so fields declared higher up can still be
 * documented. Each field runs the three comment enhancers in a fixed order, and the order differs
 * between input and output.
 */
package com.aldevex.miredot.construction.javadoc.enhancers.usertype;

import com.aldevex.miredot.application.MireDotPlugin;
import com.aldevex.miredot.construction.javadoc.documentation.ClassDocumentation;
import com.aldevex.miredot.construction.javadoc.documentation.HasFullComment;
import com.aldevex.miredot.construction.javadoc.documentation.MethodDocumentation;
import com.aldevex.miredot.construction.javadoc.enhancers.RelevantClassDocumentation;
import com.aldevex.miredot.construction.reflection.usertype.JsonInTypeRepresentation;
import com.aldevex.miredot.construction.reflection.usertype.JsonOutTypeRepresentation;
import com.aldevex.miredot.model.objectmodel.Field;
import com.aldevex.miredot.model.objectmodel.UserType;
import com.aldevex.miredot.model.restprojectmodel.RestProjectModel;

import java.util.Map;
import java.util.Optional;
import java.util.Set;

public class UserTypeEnhancer {

    public void enhanceRestModel(RelevantClassDocumentation relevantClassDocumentation, RestProjectModel restProjectModel) {
        Map<ClassDocumentation, Set<UserType>> mapping = new UserTypeEnhancementMappingFactory().create(restProjectModel, relevantClassDocumentation);
        for (ClassDocumentation classDocumentation : mapping.keySet()) {
            Set<UserType> userTypes = mapping.get(classDocumentation);
            for (UserType userType : userTypes) {
                enhanceUserType(classDocumentation, userType);
            }
        }
    }

    public void enhanceUserType(ClassDocumentation cd, UserType userType) {
        // Only documentation whose qualified name equals the type's simplified type name sets the
        // type comment. For a type com.x.Dog, the recursion reaches com.x.Animal, but that name
        // does not match, so Animal's title is not used.
        if (userType.getSimplifiedType().getName().equals(cd.getQualifiedName())) {
            MireDotPlugin.getParams().getTitleStrategy().getTitle(cd).ifPresent(userType::setComment);
        }

        enhance(cd, userType.getJsonInTypeRepresentation());
        enhance(cd, userType.getJsonOutTypeRepresentation());

        // Bean constructor parameter comments are gathered only when the user type asks for it.
        if (userType.analyseConstructorOfBeanParam()) {
            cd.findConstructor(userType.getBeanConstructorSignature() ).ifPresent(constructorDoc -> processBeanConstructor( constructorDoc, userType ) );
        }

        // The recursion passes the same user type, so superclass documentation can fill in the
        // fields that the subclass's own documentation did not cover.
        cd.getSuperClass().ifPresent(superClassDoc -> enhanceUserType(superClassDoc, userType));

        for (ClassDocumentation interfaceDocumentation : cd.getInterfaces()) {
            enhanceUserType(interfaceDocumentation, userType);
        }
    }

    private void processBeanConstructor(MethodDocumentation constructorDoc, UserType userType) {
        if (constructorDoc == null || !userType.getBeanConstructorComments().isEmpty() ) {
            // if the class has already a comment assigned, leave its value.
            // otherwise it is overwritten with a comment from another (possibly inherited) constructor
            return;
        }
        // Parameters without a full comment are dropped rather than leaving a gap. For a
        // three-parameter constructor where only the second parameter is documented, the list
        // holds one entry, so its positions need not line up with parameter positions.
        constructorDoc.getParameterDocumentations().stream()
                .map(HasFullComment::getFullComment)
                .flatMap(Optional::stream)
                .forEach(userType.getBeanConstructorComments()::add);
    }


    /**
     * For the input representation the setter is consulted first, then the field, then the getter;
     * each enhancer delivers to the same Field object.
     */
    public void enhance(ClassDocumentation cd, JsonInTypeRepresentation jsonInTypeRepresentation) {
        for (Field f : jsonInTypeRepresentation.getFields()) {
            new SetterCommentEnhancer(f).enhance(cd);
            new FieldCommentEnhancer(f).enhance(cd);
            new GetterCommentEnhancer(f).enhance(cd);
        }
    }

    /**
     * For the output representation the order is reversed: getter first, then field, then setter.
     */
    public void enhance(ClassDocumentation cd, JsonOutTypeRepresentation jsonOutTypeRepresentation) {
        for (Field f : jsonOutTypeRepresentation.getFields()) {
            new GetterCommentEnhancer(f).enhance(cd);
            new FieldCommentEnhancer(f).enhance(cd);
            new SetterCommentEnhancer(f).enhance(cd);
        }
    }

}
