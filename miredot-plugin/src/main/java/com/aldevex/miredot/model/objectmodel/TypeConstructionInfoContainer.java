package com.aldevex.miredot.model.objectmodel;

import com.aldevex.miredot.application.MireDotPlugin;

import java.lang.reflect.GenericArrayType;
import java.lang.reflect.GenericDeclaration;
import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;
import java.lang.reflect.WildcardType;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Helper for the construction engine.
 *
 * Splits a (generic) type into its raw class and the instantiations of its generic slots,
 * including the slots of its super classes and interfaces, so that the instantiation of
 * a generic slot can be looked up.
 * (If the type is not generic, the list of generic instantiations is empty.)
 */
public class TypeConstructionInfoContainer {

    // Raw class of the split type
    private Class inputType;
    /**
     * Type as passed in; for a type variable or array inputType stays null and this keeps the
     * original.
     */
    private Type genericInputType;

    private Class implementationClass;
    private List<Type> genericInstantiations;
    private List<TypeVariable> relevantSlotVariables;

    private List<Type> hiddenGenericInstantiations = new ArrayList<>();
    private List<TypeVariable> hiddenSlotVariables = new ArrayList<>();

    private Map<Class, TypeConstructionInfoContainer> interfaceMapping = new HashMap<>();

    // Container one level up, consulted when a slot cannot be resolved here
    private TypeConstructionInfoContainer uplink;

    //for arrays
    private TypeConstructionInfoContainer containee;

    //For a TypeVariable, the mapping to the actual implementation type
    private TypeConstructionInfoContainer genericInterfaceType;

    /**
     * Splits the given type, falling back on the given uplink for slots that cannot be resolved here.
     */
    public TypeConstructionInfoContainer(Type typeToSplit, Class implementationClass, TypeConstructionInfoContainer uplink) {
        // The uplink must be set before init, since init's interface lookups and nested containers
        // fall back on it.
        setUplink(uplink);
        setImplementationClass(implementationClass);
        init(typeToSplit);
    }

    /**
     * Splits the given type without an uplink.
     */
    public TypeConstructionInfoContainer(Type typeToSplit, Class implementationClass) {
        // Without an uplink, lookups that miss here end with null.
        setImplementationClass(implementationClass);
        init(typeToSplit);
    }

    /**
     * For a nested class Outer.Inner in package p this gives "p.Outer.Inner|Inner|Outer.Inner".
     * Type variables give their name, parameterized types their raw class, and generic arrays the
     * component name plus "[]". Anything else, such as a wildcard, gives null.
     */
    public static String getJavadocParameterTypeName(Type type) {
        if (type instanceof Class) {
            Class ct = (Class) type;
            String result = ct.getCanonicalName() + "|" + ct.getSimpleName();
            if (ct.getDeclaringClass() != null) {
                result += "|" + ct.getDeclaringClass().getSimpleName() + "." + ct.getSimpleName();
            }
            return result;
        }
        if (type instanceof TypeVariable) {
            return ((TypeVariable) type).getName();
        }
        if (type instanceof ParameterizedType) {
            ParameterizedType pt = (ParameterizedType) type;
            return getJavadocParameterTypeName(pt.getRawType());
        }
        if (type instanceof GenericArrayType) {
            GenericArrayType gat = (GenericArrayType) type;
            return getJavadocParameterTypeName(gat.getGenericComponentType()) + "[]";
        }

        MireDotPlugin.getLogger().debug("Unable to derive direct name of type " + type.getClass().getCanonicalName());
        return null;
    }

    private void init(Type typeToSplit) {
        genericInputType = typeToSplit;
        if (implementationClass != null) {
            // Add generic interfaces of the implementation class as a mapping.  These hold TypeVariables
            // that need to be instantiated in the implementationClass's fields or super class'es fields
            for (Type genInt : implementationClass.getGenericInterfaces()) {
                // The mapping is built before the type itself is split because the parameterized
                // and type-variable branches below consult it. At this point inputType has not
                // been assigned yet.
                TypeConstructionInfoContainer constr = new TypeConstructionInfoContainer(genInt, inputType);
                interfaceMapping.put(constr.getInputType(), constr);
            }
        }
        if (Class.class.isAssignableFrom(typeToSplit.getClass())) {
            inputType = (Class<?>) typeToSplit;
            genericInstantiations = new ArrayList<>();
            relevantSlotVariables = new ArrayList<>();
            // Own slots get their first declared bound, so for Box<T extends Number> T maps to
            // Number and an unbounded T maps to Object.
            if (inputType.getTypeParameters().length > 0) {
                Collections.addAll(relevantSlotVariables, inputType.getTypeParameters());
                for (TypeVariable slot : relevantSlotVariables) {
                    genericInstantiations.add(slot.getBounds()[0]);
                }
            }
            // For an enum, the generics of its super class and interfaces are not collected
            if (!inputType.isEnum()) {
                addHiddenInstantiations(inputType.getGenericSuperclass());
                for (Type intf : inputType.getGenericInterfaces()) {
                    addHiddenInstantiations(intf);
                }
            }
        } else if (ParameterizedType.class.isAssignableFrom(typeToSplit.getClass())) {
            ParameterizedType temp = (ParameterizedType) typeToSplit;
            inputType = (Class) temp.getRawType();
            genericInstantiations = new ArrayList<>();
            relevantSlotVariables = new ArrayList<>();
            // Slots are kept in declaration order, so actual argument i pairs with slot i.
            Collections.addAll(relevantSlotVariables, inputType.getTypeParameters());

            for (int i = 0; i < temp.getActualTypeArguments().length; i++) {
                Type current = temp.getActualTypeArguments()[i];
                if (current instanceof WildcardType) {
                    // "? extends Number" gives Number. "?" and "? super X" have upper bound
                    // Object, so the slot's own bound is used instead.
                    Type wildcardUpperBounds = ((WildcardType) current).getUpperBounds()[0];
                    if (wildcardUpperBounds == Object.class) {
                        genericInstantiations.add(relevantSlotVariables.get(i).getBounds()[0]);
                    } else {
                        genericInstantiations.add(wildcardUpperBounds);
                    }
                } else if (current instanceof TypeVariable) {
                    TypeVariable tv = (TypeVariable) current;
                    GenericDeclaration declaration = tv.getGenericDeclaration();
                    // A variable of an interface the implementation class covers is resolved
                    // through that interface's container. If it is not resolved there, it is kept
                    // as the variable.
                    if (declaration instanceof Class && getInterfaceMapping(declaration) != null) {
                        TypeConstructionInfoContainer tci = getInterfaceMapping(declaration);
                        if (tci.getInstantiation(tv) != null) {
                            genericInstantiations.add(tci.getInstantiation(tv));
                        } else {
                            genericInstantiations.add(current);
                        }
                    } else {
                        genericInstantiations.add(current);
                    }
                } else {
                    genericInstantiations.add(current);
                }
            }

            // For an enum, the generics of its super class and interfaces are not collected
            if (!inputType.isEnum()) {
                addHiddenInstantiations(inputType.getGenericSuperclass());
                for (Type intf : inputType.getGenericInterfaces()) {
                    addHiddenInstantiations(intf);
                }
            }
        } else if (GenericArrayType.class.isAssignableFrom(typeToSplit.getClass())) {
            GenericArrayType arrayType = (GenericArrayType) typeToSplit;
            // Arrays keep inputType null, so they count as invalid and are named through the
            // containee.
            containee = new TypeConstructionInfoContainer(arrayType.getGenericComponentType(), implementationClass, uplink);
        } else if (TypeVariable.class.isAssignableFrom(typeToSplit.getClass())) {
            TypeVariable typeVar = (TypeVariable) typeToSplit;
            // implementationClass must be non-null on this path. Its generic superclass, or Object
            // for an interface, is used when no interface container declares the variable.
            TypeConstructionInfoContainer container = getInterfaceMapping(typeVar.getGenericDeclaration());
            if (container == null || container.isInvalid()) {
                Type superclass = implementationClass.getGenericSuperclass();
                container = new TypeConstructionInfoContainer(superclass != null ? superclass : Object.class, implementationClass, uplink);
            }
            // A variable resolved nowhere, such as one declared on a method, gets its first declared
            // bound. This container keeps inputType null and delegates to genericInterfaceType.
            Type instantiation = container.getInstantiation(typeVar);
            genericInterfaceType = new TypeConstructionInfoContainer(instantiation != null ? instantiation : typeVar.getBounds()[0], implementationClass, uplink);
        } else {
            // inputType stays null, so isInvalid() returns true.
            MireDotPlugin.getLogger().warn("TypeConstructionContainer attempted to split unknown type subclass: " + typeToSplit.getClass().getName());
        }
    }

    /**
     * We need to know the instantiation of parent slots for subclasses.
     * Receive a super class or interface that might contain generic slots (/parameterized types)
     * Recursively get the instantiations of these generic slots
     */
    private void addHiddenInstantiations(Type input) {
        // hiddenSlotVariables and hiddenGenericInstantiations stay index-parallel. A slot reached
        // twice is stored twice, and lookup returns the first.
        if (input != null) {
            if (Class.class.isAssignableFrom(input.getClass())) {
                Class parent = (Class) input;
                // when parent has no instantiations itself: these are implicit = T
                for (TypeVariable gen : (parent.getTypeParameters())) {
                    // not yet included in relevantSlots, these are still 'hidden', and could be set higher up the parent hierarchy.
                    hiddenSlotVariables.add(gen);
                    // instantiate T = bound
                    hiddenGenericInstantiations.add(gen.getBounds()[0]);
                }
                // input found to be a class (raw) => continue searching for parent slots up the hierarchy
                addHiddenInstantiations(((Class) input).getGenericSuperclass());
            } else if (ParameterizedType.class.isAssignableFrom(input.getClass())) {

                // parent generically parametrized:  get the slots it asks (e. g. 'R5 extends D5<C, String, Integer>'
                ParameterizedType temp = (ParameterizedType) input;
                Class raw = (Class) temp.getRawType();
                List<TypeVariable> tempSlotVariables = new ArrayList<>();
                Collections.addAll(tempSlotVariables, raw.getTypeParameters());

                // also internalize the actual types of the current 'slots' we inspect.
                for (int i = 0; i < temp.getActualTypeArguments().length; i++) {
                    // This relies on the raw class declaring as many parameters as there are
                    // actual arguments.
                    hiddenSlotVariables.add(tempSlotVariables.get(i));

                    Type current = temp.getActualTypeArguments()[i];
                    // Unlike the own slots, any wildcard in a parent falls back to the slot's
                    // declared bound.
                    if (current instanceof WildcardType) {
                        hiddenGenericInstantiations.add(tempSlotVariables.get(i).getBounds()[0]);
                    } else {
                        hiddenGenericInstantiations.add(current);
                    }

                }


                // keep on descending to get the hidden instantiations 'on top', in case some of them make use of generics themselves
                // Here, 'slots' without instantiations are possible; the hierarchy needs to be traversed fully.

                addHiddenInstantiations(raw.getGenericSuperclass());
                for (Type intf : raw.getGenericInterfaces()) {
                    addHiddenInstantiations(intf);
                }
            } else {
                MireDotPlugin.getLogger().error("Unknown type to add for instantiation: only classes and parameterized types supported: " + input.getClass());
            }
        }
    }

    // returns the interface container of the given class or of a subtype of it, also looking through the uplinks
    private TypeConstructionInfoContainer getInterfaceMapping(Object clazz) {
        // A null clazz goes straight to the uplink.
        if (clazz != null) {
            TypeConstructionInfoContainer direct = interfaceMapping.get(clazz);
            if (direct != null) {
                return direct;
            }
            // If no exact key exists, any mapped subtype is accepted; when several match, HashMap
            // order decides. A method or constructor declaring a variable matches no key.
            for (Class candidate : interfaceMapping.keySet()) {
                if (clazz instanceof Class && ((Class) clazz).isAssignableFrom(candidate)) {
                    return interfaceMapping.get(candidate);
                }
            }
        }
        if (uplink != null) {
            return uplink.getInterfaceMapping(clazz);
        }
        return null;
    }

    public TypeConstructionInfoContainer getUplink() {
        return uplink;
    }

    public void setUplink(TypeConstructionInfoContainer uplink) {
        this.uplink = uplink;
    }

    public Class getInputType() {
        // Type-variable containers have no own class and answer with the resolved one.
        if (inputType == null && genericInterfaceType != null) {
            return genericInterfaceType.getInputType();
        }
        return inputType;
    }

    public List<Type> getGenericInstantiations() {
        return genericInstantiations;
    }

    public List<TypeVariable> getRelevantSlots() {
        return relevantSlotVariables;
    }

    public Class getImplementationClass() {
        return implementationClass;
    }

    public void setImplementationClass(Class implementationClass) {
        this.implementationClass = implementationClass;
    }

    /**
     * Get the full, instantiated name of the split type.  The generic instantiations are looked up by this method.
     */
    public String getFullName() {
        if (genericInterfaceType != null) {
            return genericInterfaceType.getFullName();
        }
        // Arrays are prefixed with "[", so T[] with T resolved to String reads
        // "[java.lang.String".
        if (containee != null) {
            return "[" + containee.getFullName();
        }

        // For Map<String, Integer> this yields "java.util.Map<java.lang.String,
        // java.lang.Integer>".
        StringBuilder name = new StringBuilder(inputType.getName());
        if (genericInstantiations.size() > 0) {
            name.append("<");
            boolean first = true;
            for (Type t : genericInstantiations) {
                if (first) {
                    first = false;
                } else {
                    name.append(", ");
                }
                // A slot that resolves to itself would recurse forever, so it is printed as a
                // marker instead.
                if (t == getInstantiation(t)) {
                    name.append("selfreference");
                } else {
                    Type instantiation = getEventualInstantiation(t);
                    if (instantiation != null) {
                        name.append(new TypeConstructionInfoContainer(instantiation, getImplementationClass()).getFullName());
                    } else {
                        name.append(new TypeConstructionInfoContainer(t, getImplementationClass(), getUplink()).getFullName());
                    }
                }
            }
            name.append(">");
        }
        return name.toString();
    }

    /**
     * Looks up the instantiation of a generic slot: first in the own slots, then in the slots of the
     * super classes and interfaces, then in the interface mapping and finally in the uplink.
     * Returns null if the slot is not found.
     */
    public Type getInstantiation(Type inputType) {
        if (this.inputType == null && genericInterfaceType != null) {
            return genericInterfaceType.getInstantiation(inputType);
        }
        if (inputType == null) {
            MireDotPlugin.getLogger().error("Critical Error while instantiating: inputType cannot be null.");
            return null;
        }
        // Slots match on both name and declaring class, so T of two different classes never
        // collide. Variables declared on methods or constructors get a null declaration name and
        // never match the slot lists.
        String slotName = inputType.toString();
        String inputTypeDeclarationName = null;
        if (inputType instanceof TypeVariable) {
            GenericDeclaration declaration = ((TypeVariable<?>) inputType).getGenericDeclaration();
            if (declaration instanceof Class) {
                inputTypeDeclarationName = ((Class<?>) declaration).getName();
            }
        }
        // Check relevant slots
        for (int i = 0; i < relevantSlotVariables.size(); i++) {
            GenericDeclaration slotDeclaration = relevantSlotVariables.get(i).getGenericDeclaration();
            if (!(slotDeclaration instanceof Class)) {
                MireDotPlugin.getLogger().error("Critical Error: Generic slot definition outside of class: " + slotDeclaration.getClass() + " while instantiating " + inputType.getClass());
            } else {
                String slotDeclarationName = ((Class<?>) slotDeclaration).getName();
                if (relevantSlotVariables.get(i).getName().equals(slotName) && slotDeclarationName.equals(inputTypeDeclarationName)) {
                    return genericInstantiations.get(i);
                }
            }
        }

        // Check super class and interface slots
        for (int i = 0; i < hiddenSlotVariables.size(); i++) {
            GenericDeclaration slotDeclaration = hiddenSlotVariables.get(i).getGenericDeclaration();
            if (!(slotDeclaration instanceof Class)) {
                MireDotPlugin.getLogger().error("Critical Error: Generic slot definition outside of class.");
            } else {
                String slotDeclarationName = ((Class<?>) slotDeclaration).getName();
                if (hiddenSlotVariables.get(i).getName().equals(slotName) && slotDeclarationName.equals(inputTypeDeclarationName)) {
                    return hiddenGenericInstantiations.get(i);
                }
            }
        }

        // A type variable declared elsewhere than the implementation class is looked up in the
        // container of the interface declaring it
        if (inputType instanceof TypeVariable && ((TypeVariable<?>) inputType).getGenericDeclaration() != getImplementationClass()) {
            TypeConstructionInfoContainer interfaceContainer = getInterfaceMapping(((TypeVariable<?>) inputType).getGenericDeclaration());
            if (interfaceContainer != null) {
                Type delegated = interfaceContainer.getInstantiation(inputType);
                if (delegated instanceof TypeVariable) {
                    return getInstantiation(delegated);
                } else {
                    return delegated;
                }
            }
        }

        // If not found, look up a level in the type hierarchy
        if (getUplink() != null) {
            return getUplink().getInstantiation(inputType);
        }
        return null;
    }

    /**
     * This repeatedly looks up the given input (should be a TypeVariable) until no further instantiation is found.
     *
     * @param input
     * @return eventual instantiation of Type or null if unknown / missing generic instantiations
     */
    public Type getEventualInstantiation(Type input) {
        Type forSub = getInstantiation(input);

        if (forSub != null) {
            Type newForSub = getInstantiation(forSub);
            // A direct self-mapping would keep the loop below running forever, so it fails
            // instead.
            if (newForSub == forSub) {
                MireDotPlugin.getLogger().error("Generic instantiation of slot equals the slot itself in " + this.getInputType().getCanonicalName() + " related to " + input.toString());
                throw new RuntimeException("Error while instantiating generics slot.");
            }
            // The loop follows the chain until a lookup returns null. For T -> U -> String the
            // result is String.
            while (newForSub != null) {
                forSub = newForSub;
                newForSub = getInstantiation(newForSub);
            }
        }
        return forSub;
    }

    public TypeConstructionInfoContainer getContainee() {
        return containee;
    }

    /**
     * Check if an error occurred and a valid TypeConstructionInfoContainer could not be built.
     */
    public boolean isInvalid() {
        // This is also true for array and type-variable containers, since they never set
        // inputType.
        return inputType == null;
    }

    /**
     * A type has 'generics' if it or one of its super classes or interfaces has generic slots.
     */
    public boolean hasGenerics() {
        // relevantSlotVariables is only set for class and parameterized containers.
        if (!hiddenSlotVariables.isEmpty() || (relevantSlotVariables != null && !relevantSlotVariables.isEmpty())) {
            return true;
        }

        for (TypeConstructionInfoContainer container : interfaceMapping.values()) {
            if (container.hasGenerics()) {
                return true;
            }
        }

        return false;
    }

    /**
     * The interface container for inputClass is used if one exists. Otherwise this container is
     * used when inputClass is on the implementation's superclass chain; in any other case the
     * result is null.
     */
    public Method getMatchingMethodInParent(Class inputClass, Method method) {
        TypeConstructionInfoContainer container;
        if (interfaceMapping.containsKey(inputClass)) {
            container = interfaceMapping.get(inputClass);
        } else {
            if (isSuperClass(implementationClass, inputClass)) {
                container = this;
            } else {
                return null;
            }
        }

        for (Method ifaceMethod : inputClass.getMethods()) {
            if (ifaceMethod.getName().equals(method.getName()) && ifaceMethod.getParameterTypes().length == method.getParameterTypes().length) {
                boolean match = true;
                // Generic methods never match.
                if (ifaceMethod.getTypeParameters().length > 0) {
                    match = false;
                } else {
                    for (int i = 0; i < method.getParameterTypes().length; i++) {
                        Type ifaceParamType = ifaceMethod.getGenericParameterTypes()[i];
                        Type methodParamType = method.getParameterTypes()[i];
                        if (ifaceParamType instanceof TypeVariable) {
                            Type instantiation = container.getEventualInstantiation(ifaceParamType);
                            if (instantiation == null || !instantiation.equals(methodParamType)) {
                                match = false;
                                break;
                            }
                        } else if (!ifaceMethod.getParameterTypes()[i].equals(methodParamType)) {
                            match = false;
                            break;
                        }
                    }
                }
                if (match) {
                    return ifaceMethod;
                }
            }
        }

        return null;
    }

    private boolean isSuperClass(Class child, Class parent) {
        // Equality counts as a match. Only the superclass chain is walked, never interfaces.
        return child == parent || (child != null && isSuperClass(child.getSuperclass(), parent));
    }

    public Type getGenericInputType() {
        return genericInputType;
    }

    public void setGenericInputType(Type genericInputType) {
        this.genericInputType = genericInputType;
    }
}
