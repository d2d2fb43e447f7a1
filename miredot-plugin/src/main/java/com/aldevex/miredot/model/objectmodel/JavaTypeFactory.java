package com.aldevex.miredot.model.objectmodel;

import com.aldevex.miredot.application.MireDotPlugin;
import com.aldevex.miredot.application.configuration.TypeReplacement;
import com.aldevex.miredot.construction.javadoc.documentation.SimplifiedType;
import com.aldevex.miredot.construction.reflection.enumtype.EnumTypeFactory;
import com.aldevex.miredot.construction.reflection.java.StringTypeConstructor;
import com.aldevex.miredot.construction.reflection.usertype.UserTypeBuilder;
import com.aldevex.miredot.construction.reflection.usertype.UserTypeBuilderGlobalProperties;
import com.aldevex.miredot.util.Util;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Construction method for all JavaType instances
 */
public class JavaTypeFactory
{

    /**
     * Each thread gets its own factory, so its type cache and replacements are not shared with
     * other threads.
     */
    private static ThreadLocal<JavaTypeFactory> instance = ThreadLocal.withInitial(JavaTypeFactory::new);

    /**
     * One JavaType can be stored under several keys: its own name, the input's full name, and
     * synthetic keys such as "Map<k,v>" or "[element". The first registration for a key wins.
     */
    private Map<String, JavaType> typeMap;
    /**
     * Keyed by the raw name before any generic part, so one entry matches every instantiation of
     * that type.
     */
    private Map<String, TypeReplacement> replacementMap;
    private TypeReplacer typeReplacer;

    /**
     * Private constructor
     */
    private JavaTypeFactory()
    {
        this.typeMap = new HashMap<>();
        this.replacementMap = new HashMap<>();
        this.typeReplacer = new TypeReplacer();
    }

    /**
     * Returns the current JavaTypeFactory instance.
     */
    public static JavaTypeFactory getInstance()
    {
        return instance.get();
    }

    /**
     * Constructs a JavaType based on the information in the TypeConstructionInfoContainer.
     */
    public JavaType constructType(TypeConstructionInfoContainer input)
    {

        // This runs before the cache lookup, so usage is recorded on cache hits too.
        MireDotPlugin.getProjectClassSet().registerUsage(input.getImplementationClass());

        String name = input.getFullName();

        String[] genericSplit = Util.splitOnGenerics(name);

        // A cache hit returns the shared instance, and its simplified type is overwritten with the
        // one from this input.
        JavaType result = fetchType(name);

        if (result != null) {
            result.setSimplifiedType(SimplifiedType.from(input.getGenericInputType()));
            return result;
        }

        // Does a TypeReplacement exist?
        if (replacementMap.containsKey(genericSplit[0])) {
            Type replace;

            // If the name was for example "ApiResponse<User>", only "ApiResponse" will be contained in the
            // replacementMap
            if (genericSplit[1].length() == 0) {
                // With no generic part, name equals the raw name, so this lookup finds the same
                // entry.
                replace = typeReplacer.constructType(replacementMap.get(name));
            }
            // Both the type and the found replacement are generic
            // The replacement gets the generic instantiations of the type
            else if (replacementMap.get(genericSplit[0]).isGeneric()) {
                replace = typeReplacer.constructType(replacementMap.get(genericSplit[0]), genericSplit[1]);
            }
            // The user is defined generic, but the found replacement is not
            // The result type will be equal to the replacement for the user with the T of the user
            else {
                // The replacement is not generic, but the user's type arguments are kept. The
                // replacement's class name plus the original generic suffix is parsed into a new
                // type.
                TypeConstructionInfoContainer generic = new TypeConstructionInfoContainer(
                        typeReplacer.constructType(replacementMap.get(genericSplit[0])),
                        input.getImplementationClass());
                String fullNameReplacement = generic.getInputType().getName() + genericSplit[1];

                replace = new StringTypeConstructor(input.getImplementationClass()).create(fullNameReplacement);
            }

            // The replaced type is resolved again from scratch. If it is itself replaced, that
            // replacement is followed too, so a cycle of replacements would recurse without end.
            TypeConstructionInfoContainer tciNew = new TypeConstructionInfoContainer(replace,
                    input.getImplementationClass(),
                    input.getUplink());
            return constructType(tciNew);
        }

        // Is it an array/list?
        else if (input.getContainee() != null) {
            // Containee-based collections get no synthetic "[" key, only their own name and the
            // input name.
            JavaType sub = constructType(input.getContainee());
            result = new CollectionType(sub);
            addType(result);
            addType(result, name);
        }
        // Is it a Map type?
        else if (JavaType.isKnownMap(input.getInputType())) {
            // If it's not Map itself, grab the superclass or interface that is a map
            // recursively instead and let that one figure it out
            if (input.getInputType() != Map.class) {
                // The superclass is checked before the interfaces, and the first matching
                // interface in declaration order wins. The generic supertype keeps its type
                // arguments, and passing input as uplink lets type variables resolve against this
                // subclass.
                if (JavaType.isKnownMap(input.getInputType().getSuperclass())) {
                    return constructType(new TypeConstructionInfoContainer(
                            input.getInputType().getGenericSuperclass(),
                            input.getInputType(),
                            input
                    ));
                }

                Class[] interfaces = input.getInputType().getInterfaces();
                for (int i = 0; i < interfaces.length; i++) {
                    Class iface = interfaces[i];

                    if (JavaType.isKnownMap(iface)) {
                        return constructType(new TypeConstructionInfoContainer(
                                input.getInputType().getGenericInterfaces()[i],
                                input.getInputType(),
                                input
                        ));
                    }
                }
            }

            // Resolves each type argument through the uplink chain. On null, the declared argument
            // is used unchanged.
            Type key = input.getEventualInstantiation(input.getGenericInstantiations().get(0));
            Type value = input.getEventualInstantiation(input.getGenericInstantiations().get(1));
            if (key == null) { key = input.getGenericInstantiations().get(0); }
            if (value == null) { value = input.getGenericInstantiations().get(1); }

            TypeConstructionInfoContainer keyTypeInput =
                    new TypeConstructionInfoContainer(key, input.getInputType(), input);
            TypeConstructionInfoContainer valueTypeInput =
                    new TypeConstructionInfoContainer(value, input.getInputType(), input);

            // A key built from the resolved names lets different Map implementations with the same
            // arguments share one MapType, e.g. "Map<java.lang.String,java.lang.Integer>".
            String typeMapName = "Map<" + keyTypeInput.getFullName() + "," + valueTypeInput.getFullName() + ">";

            result = fetchType(typeMapName);

            if (result == null) {
                // Key and value types are only built on a cache miss.
                JavaType keyType = constructType(keyTypeInput);
                JavaType valueType = constructType(valueTypeInput);
                result = new MapType(keyType, valueType);

                addType(result);
                addType(result, name);
                addType(result, typeMapName);
            }
        }
        // Is it a CollectionType?
        else if (JavaType.isKnownCollection(input.getInputType())) {
            // If it's not a core JDK collection, grab the superclass or interface that is a collection
            // recursively instead and let that one figure it out
            if (input.getInputType() == null || JavaType.isCoreJdk(input.getInputType().getCanonicalName())) {
                // Core JDK collections are handled directly below
            }
            else {
                if (JavaType.isKnownCollection(input.getInputType().getSuperclass())) {
                    return constructType(new TypeConstructionInfoContainer(
                            input.getInputType().getGenericSuperclass(),
                            input.getInputType(),
                            input
                    ));
                }

                Class[] interfaces = input.getInputType().getInterfaces();
                for (int i = 0; i < interfaces.length; i++) {
                    Class iface = interfaces[i];

                    if (JavaType.isKnownCollection(iface)) {
                        return constructType(new TypeConstructionInfoContainer(
                                input.getInputType().getGenericInterfaces()[i],
                                input.getInputType(),
                                input
                        ));
                    }
                }
            }

            Type forSub = input.getEventualInstantiation(input.getGenericInstantiations().get(0));
            if (forSub == null) { forSub = input.getGenericInstantiations().get(0); }

            TypeConstructionInfoContainer subTypeInput =
                    new TypeConstructionInfoContainer(forSub, input.getInputType(), input);

            // Same key shape as the array branch below: a collection of java.lang.String and a
            // String[] both give "[java.lang.String" and share one CollectionType.
            String typeMapName = "[" + subTypeInput.getFullName();

            result = fetchType(typeMapName);
            if (result == null) {
                JavaType subType = constructType(subTypeInput);
                result = new CollectionType(subType);

                addType(result);
                addType(result, name);
                addType(result, typeMapName);
            }
        }
        else if (JavaType.isArray(input.getInputType())) {
            String inputTypeName = input.getInputType().getName();
            // Only the last dimension is made readable. "[[I" gives "[" + "[int" = "[[int", and
            // "[[Ljava.lang.String;" gives "[[java.lang.String".
            String multiDimPart = inputTypeName.substring(0, inputTypeName.lastIndexOf("["));
            String oneDimPart = "[" + extractSubTypeStringFromArray(inputTypeName.substring(inputTypeName.lastIndexOf("[")));
            String typeMapName = multiDimPart + oneDimPart;

            result = fetchType(typeMapName);
            if (result == null) {
                // For a multi-dimensional array the component is itself an array, so each
                // recursion level handles one dimension.
                Type forSub = input.getInputType().getComponentType();
                JavaType subType = constructType(new TypeConstructionInfoContainer(forSub,
                        input.getInputType(),
                        input));

                result = new CollectionType(subType);

                addType(result);
                addType(result, typeMapName);
                addType(result, name);
            }
        }
        else if (input.getInputType().isEnum()) {
            // Enums are registered only after construction and are not passed through
            // UserTypeBuilder.
            EnumType type = EnumTypeFactory.create().constructEnumType(input);

            addType(type);
            addType(type, name);

            // Add the simplifiedType here and return the type
            // An enum will not be built up by the usertypebuilder
            type.setSimplifiedType(SimplifiedType.from(input.getGenericInputType()));
            return type;
        }
        else {
            // Core types
            if (JavaType.isCoreJdk(name)) {
                result = new SimpleType(name);
                addType(result);
                addType(result, name);
            }
            else {
                // Registered before building so that self-referencing or mutually referencing
                // types hit the cache instead of recursing forever. The builder then fills in this
                // same instance.
                UserType type = new UserType(input.getFullName());
                addType(type);
                // Default builder properties are used when no plugin parameters are set.
                UserTypeBuilderGlobalProperties userTypeBuilderProperties = MireDotPlugin.getParams() != null
                        ? MireDotPlugin.getParams().getUserTypeBuilderGlobalProperties()
                        : new UserTypeBuilderGlobalProperties();
                UserTypeBuilder builder = new UserTypeBuilder(userTypeBuilderProperties);
                builder.build(type, input);

                // Add the simplifiedType here and return the type
                type.setSimplifiedType(SimplifiedType.from(input.getGenericInputType()));
                return type;
            }
        }

        // Add the simplifiedType here and return the type for non-enum, non-usertypes
        result.setSimplifiedType(SimplifiedType.from(input.getGenericInputType()));

        return result;
    }

    /**
     * Turns a one-dimension JVM array name into a readable element name, e.g.
     * "[Ljava.lang.String;" to "java.lang.String" and "[I" to "int". Unrecognised input yields an
     * empty string.
     */
    private String extractSubTypeStringFromArray(String arrayTypeName)
    {
        String subType = "";
        if (arrayTypeName.startsWith("[L") && arrayTypeName.endsWith(";")) {
            subType = arrayTypeName.substring(2, arrayTypeName.length() - 1);
        }
        else if (arrayTypeName.equals("[I")) {
            subType = "int";
        }
        else if (arrayTypeName.equals("[B")) {
            subType = "byte";
        }
        else if (arrayTypeName.equals("[F")) {
            subType = "float";
        }
        else if (arrayTypeName.equals("[J")) {
            subType = "long";
        }
        else if (arrayTypeName.equals("[S")) {
            subType = "short";
        }
        else if (arrayTypeName.equals("[Z")) {
            subType = "boolean";
        }
        else if (arrayTypeName.equals("[D")) {
            subType = "double";
        }
        else if (arrayTypeName.equals("[C")) {
            subType = "char";
        }
        return subType;
    }

    /**
     * Searches the type map for a certain type and returns it.
     *
     * @param typeName The name of the type.
     * @return The type itself.
     */
    public JavaType fetchType(String typeName)
    {
        return typeMap.get(typeName);
    }

    /**
     * Registers a newly created JavaType.
     *
     * @param typeToAdd The newly created JavaType.
     */
    public void addType(JavaType typeToAdd)
    {
        // A type whose name is already registered is silently ignored; the existing one stays.
        if (typeMap.get(typeToAdd.getName()) == null) {
            typeMap.put(typeToAdd.getName(), typeToAdd);
        }
    }

    /**
     * Registers a newly created JavaType to a certain name.
     *
     * @param typeToAdd The newly created JavaType.
     * @param name      The name of the type.
     */
    public void addType(JavaType typeToAdd, String name)
    {
        if (typeMap.get(name) == null) {
            typeMap.put(name, typeToAdd);
        }
    }

    /**
     * Sets the user-defined type replacements on the factory.
     *
     * @param typeReplacements A list of type replacements as defined by the user.
     */
    public void configureTypeReplacements(List<TypeReplacement> typeReplacements)
    {
        // A later replacement with the same source, or the same raw source name, overwrites an
        // earlier one.
        for (TypeReplacement tr : typeReplacements) {
            if (tr.isLiteral()) {
                JavaType jt = new SimpleType(tr.getTarget(), tr.getSource());

                jt.setSimplifiedType(new SimplifiedType(tr.getSource()));

                // Uses put rather than addType, so a literal replacement overrides any cached
                // type. constructType then returns it on the cache-hit path before replacements
                // are consulted.
                typeMap.put(tr.getSource(), jt);
            }
            else {
                String[] genericSplit = Util.splitOnGenerics(tr.getSource());
                replacementMap.put(genericSplit[0], tr);
            }
        }
    }

    /**
     * Returns all UserType in the typemap
     *
     * @return A map with all cached UserTypes
     */
    public Map<String, UserType> getAllCachedUserTypes()
    {
        Map<String, UserType> result = new HashMap<>();

        // A type stored under several keys appears once per key in the result.
        for (String typeName : typeMap.keySet()) {
            JavaType type = typeMap.get(typeName);
            if (type instanceof UserType) {
                result.put(typeName, (UserType) type);
            }
        }
        return result;
    }

    /**
     * Returns all EnumTypes in the typemap
     *
     * @return A map with all cached EnumTypes
     */
    public Map<String, EnumType> getAllCachedEnumTypes()
    {
        Map<String, EnumType> result = new HashMap<>();

        for (String typeName : typeMap.keySet()) {
            JavaType type = typeMap.get(typeName);
            if (type instanceof EnumType) {
                result.put(typeName, (EnumType) type);
            }
        }
        return result;
    }

    /**
     * Clears the instance and starts from a fresh factory.
     */
    public static void clearInstance()
    {
        // Affects only the calling thread's factory.
        instance.remove();
        instance.set(new JavaTypeFactory());
    }
}
