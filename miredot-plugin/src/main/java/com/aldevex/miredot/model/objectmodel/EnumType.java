package com.aldevex.miredot.model.objectmodel;

import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.aldevex.miredot.util.Wrapper;

import java.util.ArrayList;
import java.util.List;

/**
 * An enum, shown in JSON as a string limited to its values.
 */
public class EnumType extends JavaType {

    private final List<EnumValue> values = new ArrayList<EnumValue>();

    /**
     * The JSON values of the constants when a method gives them (e.g. @JsonValue); null otherwise.
     */
    private EnumValueRepresentation enumValueRepresentation;

    public EnumType(String name) {
        super(name);
    }

    /**
     * Values keep the order in which they are added.
     */
    public void addValue(String constantName) {
        values.add(new EnumValue(constantName));
    }

    public List<EnumValue> getValues() {
        return values;
    }

    /**
     * @throws IllegalArgumentException when the enum has no constant of that name
     */
    public EnumValue getValue(String constantName) {
        for (EnumValue value : values) {
            if (value.getValue().equals(constantName)) {
                return value;
            }
        }
        throw new IllegalArgumentException("No value " + constantName + " in enum " + getName());
    }

    public EnumValueRepresentation getEnumValueRepresentation() {
        return enumValueRepresentation;
    }

    public void setEnumValueRepresentation(EnumValueRepresentation enumValueRepresentation) {
        this.enumValueRepresentation = enumValueRepresentation;
    }

    @Override
    protected void completeJsonSchemaV4(ObjectNode root, boolean in) {
        completeJsonSchema(root);
    }

    @Override
    protected void completeJsonSchemaV3(ObjectNode root, boolean in) {
        completeJsonSchema(root);
    }

    private void completeJsonSchema(ObjectNode root) {
        root.put("type", "string");
        ArrayNode enumNode = root.putArray("enum");
        for (EnumValue value : values) {
            enumNode.add(enumValueRepresentation == null ? value.getValue() : enumValueRepresentation.getValueStringMap().get(value));
        }
    }

    @Override
    public int getDocumentedNbFields(Wrapper<Integer> totalFields, ArrayList<UserType> history, boolean in) {
        return 0;
    }

    /**
     * The values separated by "|", e.g. "A|B|C" (the JSON values when the enum has them).
     */
    @Override
    public String toString() {
        if (enumValueRepresentation != null) {
            return enumValueRepresentation.toString();
        }
        StringBuilder sb = new StringBuilder();
        for (EnumValue value : values) {
            sb.append(sb.length() == 0 ? "" : "|").append(value.getValue());
        }
        return sb.toString();
    }
}
