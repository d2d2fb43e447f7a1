/*
 * Attaches the @return description of an enum's value-creating method to the EnumType's value
 * representation, when the type has one. It finds the matching Javadoc method by comparing name
 * and parameter types with that representation's method, then copies the tag text.
 */
package com.aldevex.miredot.construction.javadoc;

import com.aldevex.miredot.model.objectmodel.EnumType;
import com.aldevex.miredot.model.objectmodel.EnumValueRepresentation;
import com.sun.javadoc.ClassDoc;
import com.sun.javadoc.MethodDoc;
import com.sun.javadoc.Parameter;
import com.sun.javadoc.Tag;

public class JsonValueEnumTypeEnhancer {
    private final EnumType type;

    public JsonValueEnumTypeEnhancer(EnumType type) {
        this.type = type;
    }

    public void processJsonValueAnnotationComments(ClassDoc classDoc) {
        if (type.getEnumValueRepresentation() != null) {

            MethodDoc methodDoc = findMatchingMethodDoc(type.getEnumValueRepresentation(), classDoc.methods());
            if (methodDoc != null) {
                // Every @return tag is applied in turn, so when there are several, the last one's
                // text is kept, even if it is empty.
                for (Tag methodDocTag : methodDoc.tags()) {
                    if (methodDocTag.name().equals("@return")) {
                        type.getEnumValueRepresentation().setComment(methodDocTag.text());
                    }
                }
            }
        }
    }

    private MethodDoc findMatchingMethodDoc(EnumValueRepresentation enumValueRepresentation, MethodDoc[] methodDocs) {
        String methodName = enumValueRepresentation.getValueCreatingMethod().getName();
        Class[] parameters = enumValueRepresentation.getValueCreatingMethod().getParameterTypes();

        // Overloads are told apart by comparing each parameter's Javadoc qualified name with the
        // class name from getName; for value(int) both sides read "int". A name or arity mismatch
        // sets matches to false at once.
        for (MethodDoc methodDoc : methodDocs) {
            boolean matches = true;
            if (methodDoc.name().equals(methodName) && methodDoc.parameters().length == parameters.length) {
                for (int i = 0; i < methodDoc.parameters().length; i++) {
                    Parameter parameter = methodDoc.parameters()[i];
                    if (!(parameter.type().qualifiedTypeName()).equals(parameters[i].getName())) {
                        matches = false;
                    }
                }
            } else {
                matches = false;
            }
            if (matches) {
                return methodDoc;
            }
        }

        return null;
    }
}
