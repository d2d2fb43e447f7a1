/*
 * Holds, for one enum, the JSON text that each enum value maps to, together with an optional
 * comment and the Method given at construction. Values are registered one at a time through
 * addValue and read back either as a read-only map or as a single pipe-separated string from
 * toString.
 */
package com.aldevex.miredot.model.objectmodel;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * For enums: represents the possible values as their JSON values.
 */
public class EnumValueRepresentation {

    private final Method valueCreatingMethod;

    private Map<EnumValue, String> valueStringMap = new HashMap<EnumValue, String>();

    private String comment;

    public EnumValueRepresentation(Method valueCreatingMethod) {
        this.valueCreatingMethod = valueCreatingMethod;
    }

    public void addValue(EnumValue enumValue, String jsonValue) {
        // Adding the same enum value twice keeps only the last JSON text.
        this.valueStringMap.put(enumValue, jsonValue);
    }

    public Map<EnumValue, String> getValueStringMap() {
        return Collections.unmodifiableMap(valueStringMap);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        // Values come out in HashMap iteration order, not declaration order. For texts A and B the
        // result is A|B or B|A, and an empty map gives an empty string.
        List<String> jsonValues = new ArrayList<String>(valueStringMap.values());
        for (int i = 0; i < jsonValues.size(); i++) {
            sb.append(jsonValues.get(i));
            // The separator is added only between entries, so the string never ends with a pipe.
            if (i < jsonValues.size() - 1) {
                sb.append("|");
            }
        }
        return sb.toString();
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public Method getValueCreatingMethod() {
        return valueCreatingMethod;
    }
}
