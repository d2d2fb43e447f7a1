/*
 * Turns a Java class described by a TypeConstructionInfoContainer into MireDot UserType model
 * information. Each annotation found on the class, its constructors, its fields and its methods is
 * sent to a handler looked up by its exact annotation type. The handlers cover fasterxml and
 * codehaus Jackson, javax and jakarta validation and XML binding, Deprecated and MireDotIgnore,
 * and the constructor registers them once into four maps, one per member kind. build runs the
 * class, constructor, field and method passes in that order against the same UserType and input,
 * then hands the collected fields and methods to the JSON in and out representation builders.
 */
package com.aldevex.miredot.construction.reflection.usertype;

import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;
import com.fasterxml.jackson.annotation.JsonTypeInfo;
import com.fasterxml.jackson.annotation.JsonUnwrapped;
import com.aldevex.miredot.annotations.MireDotIgnore;
import com.aldevex.miredot.construction.reflection.AnnotationHelper;
import com.aldevex.miredot.construction.reflection.usertype.usertypeannotations.DeprecatedFieldHandler;
import com.aldevex.miredot.construction.reflection.usertype.usertypeannotations.DeprecatedMethodHandler;
import com.aldevex.miredot.construction.reflection.usertype.usertypeannotations.FieldAnnotationHandler;
import com.aldevex.miredot.construction.reflection.usertype.usertypeannotations.JacksonClassAnnotationHandler;
import com.aldevex.miredot.construction.reflection.usertype.usertypeannotations.JacksonConstructorAnnotationHandler;
import com.aldevex.miredot.construction.reflection.usertype.usertypeannotations.JacksonMethodAnnotationHandler;
import com.aldevex.miredot.construction.reflection.usertype.usertypeannotations.MireDotIgnoreFieldHandler;
import com.aldevex.miredot.construction.reflection.usertype.usertypeannotations.MireDotIgnoreMethodHandler;
import com.aldevex.miredot.construction.reflection.usertype.usertypeannotations.NotNullFieldHandler;
import com.aldevex.miredot.construction.reflection.usertype.usertypeannotations.NotNullMethodHandler;
import com.aldevex.miredot.construction.reflection.usertype.usertypeannotations.codehaus.JsonAnyGetterHandlerCH;
import com.aldevex.miredot.construction.reflection.usertype.usertypeannotations.codehaus.JsonAnySetterHandlerCH;
import com.aldevex.miredot.construction.reflection.usertype.usertypeannotations.codehaus.JsonAutoDetectClassHandlerCH;
import com.aldevex.miredot.construction.reflection.usertype.usertypeannotations.codehaus.JsonCreatorConstructorHandlerCH;
import com.aldevex.miredot.construction.reflection.usertype.usertypeannotations.codehaus.JsonCreatorMethodHandlerCH;
import com.aldevex.miredot.construction.reflection.usertype.usertypeannotations.codehaus.JsonIgnoreFieldHandlerCH;
import com.aldevex.miredot.construction.reflection.usertype.usertypeannotations.codehaus.JsonIgnoreMethodHandlerCH;
import com.aldevex.miredot.construction.reflection.usertype.usertypeannotations.codehaus.JsonIgnorePropertiesClassHandlerCH;
import com.aldevex.miredot.construction.reflection.usertype.usertypeannotations.codehaus.JsonPropertyFieldHandlerCH;
import com.aldevex.miredot.construction.reflection.usertype.usertypeannotations.codehaus.JsonPropertyMethodHandlerCH;
import com.aldevex.miredot.construction.reflection.usertype.usertypeannotations.codehaus.JsonPropertyOrderClassHandlerCH;
import com.aldevex.miredot.construction.reflection.usertype.usertypeannotations.codehaus.JsonTypeInfoHandlerCH;
import com.aldevex.miredot.construction.reflection.usertype.usertypeannotations.codehaus.JsonUnwrappedFieldHandlerCH;
import com.aldevex.miredot.construction.reflection.usertype.usertypeannotations.codehaus.JsonUnwrappedMethodHandlerCH;
import com.aldevex.miredot.construction.reflection.usertype.usertypeannotations.fasterxml.JsonAnyGetterHandlerFX;
import com.aldevex.miredot.construction.reflection.usertype.usertypeannotations.fasterxml.JsonAnySetterHandlerFX;
import com.aldevex.miredot.construction.reflection.usertype.usertypeannotations.fasterxml.JsonAutoDetectClassHandlerFX;
import com.aldevex.miredot.construction.reflection.usertype.usertypeannotations.fasterxml.JsonCreatorConstructorHandlerFX;
import com.aldevex.miredot.construction.reflection.usertype.usertypeannotations.fasterxml.JsonCreatorMethodHandlerFX;
import com.aldevex.miredot.construction.reflection.usertype.usertypeannotations.fasterxml.JsonIgnoreFieldHandlerFX;
import com.aldevex.miredot.construction.reflection.usertype.usertypeannotations.fasterxml.JsonIgnoreMethodHandlerFX;
import com.aldevex.miredot.construction.reflection.usertype.usertypeannotations.fasterxml.JsonIgnorePropertiesClassHandlerFX;
import com.aldevex.miredot.construction.reflection.usertype.usertypeannotations.fasterxml.JsonPropertyFieldHandlerFX;
import com.aldevex.miredot.construction.reflection.usertype.usertypeannotations.fasterxml.JsonPropertyMethodHandlerFX;
import com.aldevex.miredot.construction.reflection.usertype.usertypeannotations.fasterxml.JsonPropertyOrderClassHandlerFX;
import com.aldevex.miredot.construction.reflection.usertype.usertypeannotations.fasterxml.JsonTypeInfoHandlerFX;
import com.aldevex.miredot.construction.reflection.usertype.usertypeannotations.fasterxml.JsonUnwrappedFieldHandlerFX;
import com.aldevex.miredot.construction.reflection.usertype.usertypeannotations.fasterxml.JsonUnwrappedMethodHandlerFX;
import com.aldevex.miredot.construction.reflection.usertype.usertypeannotations.jaxb.XmlAccessorTypeClassAnnotationHandler;
import com.aldevex.miredot.construction.reflection.usertype.usertypeannotations.jaxb.XmlAttributeFieldAnnotationHandler;
import com.aldevex.miredot.construction.reflection.usertype.usertypeannotations.jaxb.XmlAttributeMethodAnnotationHandler;
import com.aldevex.miredot.construction.reflection.usertype.usertypeannotations.jaxb.XmlElementFieldAnnotationHandler;
import com.aldevex.miredot.construction.reflection.usertype.usertypeannotations.jaxb.XmlElementMethodAnnotationHandler;
import com.aldevex.miredot.construction.reflection.usertype.usertypeannotations.jaxb.XmlElementRefFieldAnnotationHandler;
import com.aldevex.miredot.construction.reflection.usertype.usertypeannotations.jaxb.XmlElementRefMethodAnnotationHandler;
import com.aldevex.miredot.construction.reflection.usertype.usertypeannotations.jaxb.XmlTransientFieldAnnotationHandler;
import com.aldevex.miredot.construction.reflection.usertype.usertypeannotations.jaxb.XmlTransientMethodAnnotationHandler;
import com.aldevex.miredot.construction.reflection.usertype.usertypeannotations.jaxb.XmlTypeClassAnnotationHandler;
import com.aldevex.miredot.construction.reflection.usertype.usertypeannotations.jaxb.XmlValueFieldAnnotationHandler;
import com.aldevex.miredot.construction.reflection.usertype.usertypeannotations.jaxb.XmlValueMethodAnnotationHandler;
import com.aldevex.miredot.model.objectmodel.TypeConstructionInfoContainer;
import com.aldevex.miredot.model.objectmodel.UserType;

import java.lang.annotation.Annotation;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import javax.validation.constraints.NotNull;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElementRef;
import javax.xml.bind.annotation.XmlTransient;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.XmlValue;

/**
 * UserTypeBuilder builds a UserType (model construction class) based on
 * a TypeConstructionInfoContainer (meta information about a java type). In doing so it has
 * to detect the information that is relevant in the abstract model of MireDot.
 * (like is a field required/optional, what is its type ...). It works through
 * handlers that register their interest in the existence of annotations
 * on classes, constructors, fields and methods and translate those
 * into model information. The final in and out representations are then
 * built by the JsonInTypeRepresentationBuilder and JsonOutTypeRepresentationBuilder.
 */
public class UserTypeBuilder {

    //Annotation handlers
    private HashMap<Class<? extends Annotation>, JacksonConstructorAnnotationHandler> constructorHandlers = new HashMap<Class<? extends Annotation>, JacksonConstructorAnnotationHandler>();

    /**
     * Like constructorHandlers above, this map and the next two are keyed by the exact annotation
     * class. build looks them up with annotationType(), so an annotation reaches a handler only
     * when its own type was registered. Putting a second handler under an existing key replaces
     * the first.
     */
    private HashMap<Class<? extends Annotation>, JacksonClassAnnotationHandler> classHandlers = new HashMap<Class<? extends Annotation>, JacksonClassAnnotationHandler>();

    /**
     * Field handlers see the fields of the whole superclass chain, not only the input type's own
     * fields; see getDeclaredAndInheritedFields.
     */
    private HashMap<Class<? extends Annotation>, FieldAnnotationHandler> fieldHandlers = new HashMap<Class<? extends Annotation>, FieldAnnotationHandler>();

    /**
     * Method handlers also see methods declared on superclasses and interfaces, in the order
     * produced by addAllInterfacesAndParents.
     */
    private HashMap<Class<? extends Annotation>, JacksonMethodAnnotationHandler> methodHandlers = new HashMap<Class<? extends Annotation>, JacksonMethodAnnotationHandler>();

    /**
     * Supplies the visibility that build writes into both JSON representations before any handler
     * runs.
     */
    private UserTypeBuilderGlobalProperties userTypeBuilderProperties;

    /**
     * Fills all four maps. Nothing in build changes them, so the entries registered here are the
     * complete set of annotations the builder reacts to.
     */
    public UserTypeBuilder(UserTypeBuilderGlobalProperties userTypeBuilderProperties) {
        this.userTypeBuilderProperties = userTypeBuilderProperties;

        //Fasterxml
        constructorHandlers.put(JsonCreator.class, new JsonCreatorConstructorHandlerFX());

        classHandlers.put(JsonIgnoreProperties.class, new JsonIgnorePropertiesClassHandlerFX());
        classHandlers.put(JsonAutoDetect.class, new JsonAutoDetectClassHandlerFX());
        classHandlers.put(JsonTypeInfo.class, new JsonTypeInfoHandlerFX());
        classHandlers.put(JsonPropertyOrder.class, new JsonPropertyOrderClassHandlerFX());

        fieldHandlers.put(JsonProperty.class, new JsonPropertyFieldHandlerFX());
        fieldHandlers.put(JsonIgnore.class, new JsonIgnoreFieldHandlerFX());
        fieldHandlers.put(JsonUnwrapped.class, new JsonUnwrappedFieldHandlerFX());

        // JsonCreator is registered for both constructors and methods. The constructor-map entry
        // is consulted only in the constructor pass, and this entry only in the method pass.
        methodHandlers.put(JsonCreator.class, new JsonCreatorMethodHandlerFX());
        methodHandlers.put(JsonIgnore.class, new JsonIgnoreMethodHandlerFX());
        methodHandlers.put(JsonProperty.class, new JsonPropertyMethodHandlerFX());
        methodHandlers.put(JsonUnwrapped.class, new JsonUnwrappedMethodHandlerFX());
        methodHandlers.put(JsonAnyGetter.class, new JsonAnyGetterHandlerFX());
        methodHandlers.put(JsonAnySetter.class, new JsonAnySetterHandlerFX());

        //Codehaus
        constructorHandlers.put(org.codehaus.jackson.annotate.JsonCreator.class, new JsonCreatorConstructorHandlerCH());

        // Codehaus annotations are distinct classes that share simple names with the fasterxml
        // ones. Each therefore needs its own key, and it is written fully qualified because the
        // imports already use the simple names.
        classHandlers.put(org.codehaus.jackson.annotate.JsonIgnoreProperties.class, new JsonIgnorePropertiesClassHandlerCH());
        classHandlers.put(org.codehaus.jackson.annotate.JsonAutoDetect.class, new JsonAutoDetectClassHandlerCH());
        classHandlers.put(org.codehaus.jackson.annotate.JsonTypeInfo.class, new JsonTypeInfoHandlerCH());
        classHandlers.put(org.codehaus.jackson.annotate.JsonPropertyOrder.class, new JsonPropertyOrderClassHandlerCH());

        fieldHandlers.put(org.codehaus.jackson.annotate.JsonProperty.class, new JsonPropertyFieldHandlerCH());
        fieldHandlers.put(org.codehaus.jackson.annotate.JsonIgnore.class, new JsonIgnoreFieldHandlerCH());
        fieldHandlers.put(org.codehaus.jackson.annotate.JsonUnwrapped.class, new JsonUnwrappedFieldHandlerCH());

        methodHandlers.put(org.codehaus.jackson.annotate.JsonCreator.class, new JsonCreatorMethodHandlerCH());
        methodHandlers.put(org.codehaus.jackson.annotate.JsonIgnore.class, new JsonIgnoreMethodHandlerCH());
        methodHandlers.put(org.codehaus.jackson.annotate.JsonProperty.class, new JsonPropertyMethodHandlerCH());
        methodHandlers.put(org.codehaus.jackson.annotate.JsonUnwrapped.class, new JsonUnwrappedMethodHandlerCH());
        methodHandlers.put(org.codehaus.jackson.annotate.JsonAnyGetter.class, new JsonAnyGetterHandlerCH());
        methodHandlers.put(org.codehaus.jackson.annotate.JsonAnySetter.class, new JsonAnySetterHandlerCH());

        //DEPRECATED
        fieldHandlers.put(Deprecated.class, new DeprecatedFieldHandler());
        // Deprecated here is java.lang.Deprecated, so it needs no import. It is handled on fields
        // and methods, but not on classes or constructors.
        methodHandlers.put(Deprecated.class, new DeprecatedMethodHandler());

        //NOTNULL
        fieldHandlers.put(NotNull.class, new NotNullFieldHandler());
        methodHandlers.put(NotNull.class, new NotNullMethodHandler());
        // javax and jakarta NotNull are separate annotation types, so both must be registered.
        // They share the same handler classes, but each key gets its own new instance.
        fieldHandlers.put(jakarta.validation.constraints.NotNull.class, new NotNullFieldHandler());
        methodHandlers.put(jakarta.validation.constraints.NotNull.class, new NotNullMethodHandler());

        //XML handlers
        classHandlers.put(XmlAccessorType.class, new XmlAccessorTypeClassAnnotationHandler());
        // Class-level XML handlers are registered only for the javax XmlAccessorType and XmlType.
        classHandlers.put(XmlType.class, new XmlTypeClassAnnotationHandler());

        // javax.xml.bind and jakarta.xml.bind
        fieldHandlers.put(XmlAttribute.class, new XmlAttributeFieldAnnotationHandler());
        // Each javax.xml.bind field annotation is paired with its jakarta.xml.bind twin. Without a
        // key for one namespace, classes using that namespace would have the annotation skipped,
        // because build ignores unregistered types.
        fieldHandlers.put(jakarta.xml.bind.annotation.XmlAttribute.class, new XmlAttributeFieldAnnotationHandler());
        fieldHandlers.put(XmlElement.class, new XmlElementFieldAnnotationHandler());
        fieldHandlers.put(jakarta.xml.bind.annotation.XmlElement.class, new XmlElementFieldAnnotationHandler());
        fieldHandlers.put(XmlElementRef.class, new XmlElementRefFieldAnnotationHandler());
        fieldHandlers.put(jakarta.xml.bind.annotation.XmlElementRef.class, new XmlElementRefFieldAnnotationHandler());
        fieldHandlers.put(XmlTransient.class, new XmlTransientFieldAnnotationHandler());
        fieldHandlers.put(jakarta.xml.bind.annotation.XmlTransient.class, new XmlTransientFieldAnnotationHandler());
        fieldHandlers.put(XmlValue.class, new XmlValueFieldAnnotationHandler());
        fieldHandlers.put(jakarta.xml.bind.annotation.XmlValue.class, new XmlValueFieldAnnotationHandler());

        // Method-side counterparts of the XML field handlers, again with one entry per namespace.
        methodHandlers.put(XmlAttribute.class, new XmlAttributeMethodAnnotationHandler());
        methodHandlers.put(jakarta.xml.bind.annotation.XmlAttribute.class, new XmlAttributeMethodAnnotationHandler());
        methodHandlers.put(XmlElement.class, new XmlElementMethodAnnotationHandler());
        methodHandlers.put(jakarta.xml.bind.annotation.XmlElement.class, new XmlElementMethodAnnotationHandler());
        methodHandlers.put(XmlElementRef.class, new XmlElementRefMethodAnnotationHandler());
        methodHandlers.put(jakarta.xml.bind.annotation.XmlElementRef.class, new XmlElementRefMethodAnnotationHandler());
        methodHandlers.put(XmlTransient.class, new XmlTransientMethodAnnotationHandler());
        methodHandlers.put(jakarta.xml.bind.annotation.XmlTransient.class, new XmlTransientMethodAnnotationHandler());
        methodHandlers.put(XmlValue.class, new XmlValueMethodAnnotationHandler());
        methodHandlers.put(jakarta.xml.bind.annotation.XmlValue.class, new XmlValueMethodAnnotationHandler());


        //MireDot handlers
        fieldHandlers.put(MireDotIgnore.class, new MireDotIgnoreFieldHandler());
        // MireDotIgnore is registered on fields and methods only.
        methodHandlers.put(MireDotIgnore.class, new MireDotIgnoreMethodHandler());
    }

    /**
     * Mutates the given UserType in place and returns nothing. Both representation getters are
     * dereferenced at once, so the type must already hold non-null JSON in and out
     * representations.
     */
    public void build(UserType type, TypeConstructionInfoContainer input) {
        // Visibility is set before the handler passes, and nothing later in build resets it. A
        // handler that changes it afterwards therefore wins over this default.
        type.getJsonOutTypeRepresentation().setVisibility(userTypeBuilderProperties.getVisibility());
        type.getJsonInTypeRepresentation().setVisibility(userTypeBuilderProperties.getVisibility());

        // Class annotations come through AnnotationHelper rather than straight from the class. Any
        // annotation without a registered handler is skipped.
        List<Annotation> classAnnotations = AnnotationHelper.getAnnotations(input.getInputType());
        for (Annotation annotation : classAnnotations) {
            JacksonClassAnnotationHandler handler = classHandlers.get(annotation.annotationType());
            if (handler != null) {
                handler.handle(input.getInputType(), annotation, type, input);
            }
        }

        // getDeclaredConstructors includes private constructors but not superclass ones, so only
        // the input type's own constructors are examined.
        for (Constructor constructor : input.getInputType().getDeclaredConstructors()) {
            Annotation[] constructorAnnotations = constructor.getDeclaredAnnotations();
            for (Annotation annotation : constructorAnnotations) {
                JacksonConstructorAnnotationHandler handler = constructorHandlers.get(annotation.annotationType());
                if (handler != null) {
                    handler.handle(constructor, annotation, type, input);
                }
            }
        }

        // The list is ordered subclass first: for B extends A, with field b in B and field a in A,
        // it is [b, a].
        List<Field> declaredAndInheritedFields = getDeclaredAndInheritedFields(input.getInputType());
        // Reversing in place turns that into [a, b], so handlers process superclass fields before
        // subclass fields. The reversed list is also what the two representation builders receive.
        Collections.reverse(declaredAndInheritedFields);
        for (Field f : declaredAndInheritedFields) {
            for (Annotation annotation : f.getAnnotations()) {
                FieldAnnotationHandler handler = fieldHandlers.get(annotation.annotationType());
                if (handler != null) {
                    handler.handle(f, annotation, type, input);
                }
            }
        }

        // Methods already come root first from addAllInterfacesAndParents, so no reversal is
        // needed. An overridden method appears once for each class that declares it, and each
        // copy's own annotations are dispatched.
        List<Method> declaredAndInheritedMethods = getDeclaredAndInheritedMethods(input.getInputType());
        for (Method m : declaredAndInheritedMethods) {
            for (Annotation annotation : m.getAnnotations()) {
                JacksonMethodAnnotationHandler handler = methodHandlers.get(annotation.annotationType());
                if (handler != null) {
                    handler.handle(m, annotation, type, input);
                }
            }
        }

        // The in builder runs before the out builder. Both receive the same field and method
        // lists, with the field list in its reversed order.
        new JsonInTypeRepresentationBuilder(input, type, declaredAndInheritedFields, declaredAndInheritedMethods).build();
        new JsonOutTypeRepresentationBuilder(input, type, declaredAndInheritedFields, declaredAndInheritedMethods).build();
    }


    // Helper methods

    /**
     * Creates a List of all fields in this type, including the fields in superclasses.
     * Note that synthetic fields are not included.
     *
     * @param type the type to be analyzed
     * @return a list of all fields found
     */
    static List<Field> getDeclaredAndInheritedFields(Class<?> type) {
        List<Field> result = new ArrayList<Field>();

        Class<?> clazz = type;
        // Stops before Object, so its fields are never included. It also stops at null, which
        // getSuperclass returns for interfaces, so fields declared on implemented interfaces are
        // never collected.
        while (clazz != null && clazz != Object.class) {
            for (Field field : clazz.getDeclaredFields()) {
                // Synthetic fields are left out, such as the compiler-added reference an inner
                // class keeps to its outer instance.
                if (!field.isSynthetic()) {
                    result.add(field);
                }
            }
            // Moving up after each class gives subclass-first order, which build later reverses.
            clazz = clazz.getSuperclass();
        }
        return result;
    }

    /**
     * Creates a List of all methods in this type, including the methods in superclasses and interfaces.
     * Note that synthetic methods are not included.
     *
     * @param type the type to be analyzed
     * @return a list of all methods found
     */
    static List<Method> getDeclaredAndInheritedMethods(Class<?> type) {
        List<Method> result = new ArrayList<Method>();

        // A fresh list is passed in and used as the result. It holds the type itself, its
        // superclasses and all its superinterfaces, with parents before children and each at most
        // once.
        List<Class> classesToConsider = addAllInterfacesAndParents(new ArrayList<Class>(), type);

        for (Class c : classesToConsider) {
            // getDeclaredMethods includes private and static methods, and methods overridden
            // further down. The result can therefore hold several methods with the same signature,
            // one per declaring class.
            for (Method method : c.getDeclaredMethods()) {
                // Skipping synthetic methods also drops compiler-generated bridge methods, which
                // would otherwise add a second copy of a generic override.
                if (!method.isSynthetic()) {
                    result.add(method);
                }
            }
        }

        return result;
    }

    /**
     * Adds all (extended) interfaces and parent classes recursively (also those inherited by the interfaces themselves)
     * to a list.
     * <p/>
     * Due to the recursive nature of the method, make sure the list of interfaces is given back to you, rather than
     * just the 'return value'.
     *
     * @param interfaces list of interfaces (can be empty)
     * @param type       class to add interfaces
     * @return total list of interfaces
     */
    public static List<Class> addAllInterfacesAndParents(List<Class> interfaces, Class<?> type) {
        // Ends the recursion at the top of a class chain and at the null superclass of an
        // interface. Object is never added, so its methods never reach the method handlers.
        if (type == null || type == Object.class) {
            return interfaces;
        }

        //Execute before adding current class so they end up before the subclasses
        addAllInterfacesAndParents(interfaces, type.getSuperclass());

        for (Class<?> superInterface : type.getInterfaces()) {
            addAllInterfacesAndParents(interfaces, superInterface);
        }

        // The contains check keeps an interface reached along several paths from being added
        // twice. Because the current type is added only after all its ancestors, parents always
        // precede children.
        if (!interfaces.contains(type)) {
            interfaces.add(type);
        }

        // Returns the same list instance that was passed in, so the argument and the return value
        // refer to one list.
        return interfaces;
    }
}
