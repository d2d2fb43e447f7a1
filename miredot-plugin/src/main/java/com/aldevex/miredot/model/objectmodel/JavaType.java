package com.aldevex.miredot.model.objectmodel;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.JsonNodeFactory;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.aldevex.miredot.application.MireDotPlugin;
import com.aldevex.miredot.construction.javadoc.documentation.SimplifiedType;
import com.aldevex.miredot.util.UserTypeUtil;
import com.aldevex.miredot.util.Wrapper;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * A JavaType represents a type that can be returned by a method.
 * It knows how to represent the Java type as a JSON schema.
 */
public abstract class JavaType {
    private String originalFullyQualifiedName;

    private SimplifiedType SimplifiedType;
    /**
     * Primitive names that isKnownNumber accepts without loading a class. byte and char are left
     * out, matching the Byte and Character exclusions further down.
     */
    private static ArrayList<String> knownPrimitiveNumbers = new ArrayList<String>(
            Arrays.asList("int",
                    "long",
                    "float",
                    "double",
                    "short"));

    private String name;

    /**
     * This constructor also uses the name as the fully qualified name. The public two-argument
     * constructor keeps the two apart.
     */
    protected JavaType(String name) {
        this.name = name;

        this.originalFullyQualifiedName = name;
    }

    public JavaType(String name, String fqName) {
        this.name = name;

        this.originalFullyQualifiedName = fqName;
    }

    public String getName() {
        return name;
    }

    /**
     * Matches by name only: any class whose name starts with "java." counts, plus the eight
     * primitive names. Null gives false.
     */
    public static boolean isCoreJdk(final String className) {
        return className != null && (className.startsWith("java.") ||
                className.equals("int") ||
                className.equals("double") ||
                className.equals("boolean") ||
                className.equals("long") ||
                className.equals("float") ||
                className.equals("byte") ||
                className.equals("char") ||
                className.equals("short"));
    }

    public static boolean isArray(Class input) {
        // Relies on JVM binary names of array classes starting with "[", e.g. "[I" for int[].
        return input.getName().startsWith("[");
    }
    
    /**
     * Class.forName loads and initialises the named class. An unknown name gives false instead of
     * an exception, and so do primitive names such as "int", which forName cannot find.
     */
    public static boolean isKnownCollection(String name) {

        try {
            Class<?> clazz = Class.forName(name);

            Class<?> coll = Class.forName("java.util.Collection");
            return (coll.isAssignableFrom(clazz));

        } catch (ClassNotFoundException e) {
            return false;
        }
    }

    /**
     * Null-safe variant for an already loaded class. Null gives false.
     */
    public static boolean isKnownCollection(Class input) {

        try {
            if (input == null) return false;

            Class<?> coll = Class.forName("java.util.Collection");
            return (coll.isAssignableFrom(input));

        } catch (ClassNotFoundException e) {
            return false;
        }
    }

    /**
     * True for any Map implementation. Maps are not Collections, so isKnownCollection returns
     * false for them.
     */
    public static boolean isKnownMap(Class input) {
        try {
            if (input == null) return false;

            Class<?> mapClass = Class.forName("java.util.Map");
            return (mapClass.isAssignableFrom(input));

        } catch (ClassNotFoundException e) {
            return false;
        }
    }

    /**
     * Primitive names from the list, plus any Number subclass such as Integer or BigDecimal. Byte
     * is excluded, and Character is not a Number anyway. A failed lookup, including a null name,
     * gives false.
     */
    public static boolean isKnownNumber(String input) {
        if (knownPrimitiveNumbers.contains(input)) {
            return true;
        }

        try {
            Class<?> type = Class.forName(input);
            if (type == Byte.class) return false;
            if (type == Character.class) return false;
            return Number.class.isAssignableFrom(type);
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * If this type is also defined elsewhere (called the redirectType),
     * then the documented properties and methods are in fact not those from this type,
     * but the documented properties and methods from the redirectType.
     *
     * @return The first redirected type, if defined. Otherwise, 'this'.
     */
    public JavaType getRedirectedType(boolean in) {
        // Base types have no redirect. Subclasses that have one override this method.
        return this;
    }

    /**
     * Version 3 gives a draft-03 schema. Any value other than 3 or 4 logs a warning and falls back
     * to draft-04.
     */
    public JsonNode generateJsonSchema(int version, boolean in) {
        if (version == 3) {
            return generateJsonSchemaV3(in);
        }

        if (version != 4) {
            MireDotPlugin.getLogger().warn("Unsupported JSON Schema version, using version 4 instead.");
        }
        return generateJsonSchemaV4(in);
    }

    /**
     * Sets the schema URI and title here. The subclass then adds its type-specific keys to the
     * same root.
     */
    private JsonNode generateJsonSchemaV4(boolean in) {
        ObjectNode root = new ObjectNode(JsonNodeFactory.instance);
        root.put("$schema", "http://json-schema.org/draft-04/schema#");
        root.put("title", UserTypeUtil.getSchemaTitle(getName()));

        completeJsonSchemaV4(root, in);

        return root;
    }

    protected abstract void completeJsonSchemaV4(ObjectNode root, boolean in);

    private JsonNode generateJsonSchemaV3(boolean in) {
        ObjectNode root = new ObjectNode(JsonNodeFactory.instance);
        root.put("$schema", "http://json-schema.org/draft-03/schema#");
        root.put("title", UserTypeUtil.getSchemaTitle(getName()));

        completeJsonSchemaV3(root, in);
        return root;
    }

    protected abstract void completeJsonSchemaV3(ObjectNode root, boolean in);

    /**
     * Returns the number of documented fields (properties/xml elements) this object has.
     * This number only takes into account the declared properties, directly in this class.
     * Possibly, the nested properties (of user-defined types), if present, are also checked
     * recursively. Those second-level properties can be included in the 'totalFields' count,
     * but do not form part of the 'nbFields'.
     *
     * @param totalFields the total number of fields existing in this object
     * @param history     the set of visited UserType during the recursion so the method won't infinitely nest into itself
     * @param in          whether the object is considered as an input object or not
     * @return the nr of documented fields, directly in this type. So a property of a user-defined type will return 1.
     */
    public abstract int getDocumentedNbFields(Wrapper<Integer> totalFields, ArrayList<UserType> history, boolean in);

    public String getOriginalFullyQualifiedName() {
        return originalFullyQualifiedName;
    }

    public void setOriginalFullyQualifiedName(String originalFullyQualifiedName) {
        this.originalFullyQualifiedName = originalFullyQualifiedName;
    }

    public SimplifiedType getSimplifiedType() {
        return SimplifiedType;
    }

    public void setSimplifiedType(SimplifiedType simplifiedType) {
        SimplifiedType = simplifiedType;
    }
}
