/*
 * Builds the replacement Type for a configured type replacement by putting the generic arguments
 * of a use site into the replacement target and parsing the result with a StringTypeConstructor.
 */
package com.aldevex.miredot.model.objectmodel;

import com.aldevex.miredot.application.MireDotPlugin;
import com.aldevex.miredot.application.configuration.TypeReplacement;
import com.aldevex.miredot.construction.reflection.java.StringTypeConstructor;
import com.aldevex.miredot.util.Util;

import java.lang.reflect.Type;

public class TypeReplacer {

    private StringTypeConstructor stc = new StringTypeConstructor(TypeReplacer.class);

    public Type constructType(TypeReplacement typeReplacement) {
        return stc.create(typeReplacement.getTarget());
    }

    public Type constructType(TypeReplacement typeReplacement, String genericParameters) {
        // Example: source Box<T>, target List<T> and genericParameters <String> give variables [T]
        // and values [String], so the target becomes List<String>.
        String[] genericSplit = Util.splitOnGenerics(typeReplacement.getSource().trim());
        if (genericSplit[1].equals("")) {
            return constructType(typeReplacement);
        }

        String[] typeVariables = getGenericArguments(genericSplit[1]);
        String[] values = getGenericArguments(genericParameters);

        if (typeVariables.length != values.length) {
            MireDotPlugin.getLogger().warn("Type replacement '" + typeReplacement.getSource() + "' has incorrect number of type parameters, ignored.");
            // On an arity mismatch the replacement is skipped, and the source's raw type is
            // rebuilt with the given arguments.
            return stc.create(genericSplit[0] + genericParameters);
        }

        String replaced = typeReplacement.getTarget(); // Type replacement with generics, does it contain variables of generic parameters?
        for (int i = 0; i < typeVariables.length; i++) {
            // Word boundaries keep a variable T from matching inside longer names such as Type.
            replaced = replaced.replaceAll("\\b" + typeVariables[i] + "\\b", values[i]);
        }

        return stc.create(replaced); // Both from and to contain generics.  Apply mapping with parameters to construct actual type
    }

    private String[] getGenericArguments(String genericParameters) {
        // The text must be wrapped in angle brackets: the first and last characters are dropped
        // before splitting on commas.
        String[] params = genericParameters.substring(1, genericParameters.length() - 1).split(",");
        for (int i = 0; i < params.length; i++) {
            params[i] = params[i].trim();
        }
        return params;
    }
}
