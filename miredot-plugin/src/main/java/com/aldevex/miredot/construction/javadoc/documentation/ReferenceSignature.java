/*
 * Parses a javadoc reference tree into a class name in binary form plus either a method with
 * parameter strings or a field name. Value-based equals and hashCode over all four fields let
 * equal references compare and hash alike.
 */
package com.aldevex.miredot.construction.javadoc.documentation;

import com.sun.source.doctree.ReferenceTree;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ReferenceSignature {
    private final String fqnClass;
    private final String methodName;
    private final String fieldName;
    private final List<String> parameters;

    private ReferenceSignature(Builder builder) {
        fqnClass = builder.fqnClass;
        methodName = builder.methodName;
        fieldName = builder.fieldName;
        parameters = builder.parameters;
    }

    public static ReferenceSignature fromReferenceTree(ReferenceTree referenceTree){
        Builder builder = new Builder();

        // Spaces are removed before splitting on '#', so "com.x.Outer.Inner#find(int, String)"
        // gives "com.x.Outer.Inner" and "find(int,String)". Parts after a second '#' are ignored.
        // A reference such as "#size" gives an empty class part.
        String[] split = referenceTree.getSignature().trim().replace(" ","").split("#");

        String fqn = split[0];
        // assume that package names are lowercase and class names start with an
        // uppercase character. After a part starting with an uppercase character,
        // a $-sign is used as separator to the next part.
        String[] fqnSplit = fqn.split("\\.");
        StringBuilder fqnBuilder = new StringBuilder();
        // The separator after each part depends on that part: after an uppercase-initial part it
        // is '$', else '.', and the last part gets none. So com, x, Outer, Inner give
        // "com.x.Outer$Inner".
        for(int i = 0; i < fqnSplit.length; i++){
            String part = fqnSplit[i];
            fqnBuilder.append(part);
            if(i < fqnSplit.length - 1) {
                if(Character.isUpperCase(part.charAt(0))){
                    fqnBuilder.append("$");
                } else {
                    fqnBuilder.append(".");
                }
            }
        }

        builder.fqnClass(fqnBuilder.toString());

        if(split.length > 1){
            // Determine if this is a method call
            if(split[1].contains("(") && split[1].endsWith(")")){
                builder.methodName(split[1].substring(0, split[1].indexOf("(")));

                // With "()" the parameters stay the builder's empty list. Otherwise the text
                // between the parentheses is split on commas, so "find(int,String)" gives name
                // "find" and parameters [int, String].
                if(!split[1].contains("()")) {
                    String parametersString = split[1].substring(split[1].indexOf("(") + 1, split[1].length() - 1);
                    builder.parameters(Arrays.asList(parametersString.split(",")));
                }
            } else {
                builder.fieldName(split[1]);
            }
        }

        return builder.build();
    }

    public String getFqnClass() {
        return fqnClass;
    }

    public String getMethodName() {
        return methodName;
    }

    public String getFieldName() {
        return fieldName;
    }

    public List<String> getParameters() {
        return parameters;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        ReferenceSignature that = (ReferenceSignature) o;

        // Null fields compare equal to null; parameter lists compare element by element in order.
        if (fqnClass != null ? !fqnClass.equals(that.fqnClass) : that.fqnClass != null) return false;
        if (methodName != null ? !methodName.equals(that.methodName) : that.methodName != null) return false;
        if (fieldName != null ? !fieldName.equals(that.fieldName) : that.fieldName != null) return false;
        return parameters != null ? parameters.equals(that.parameters) : that.parameters == null;
    }

    @Override
    public int hashCode() {
        // Combines the same four fields as equals with the usual multiplier 31, so equal objects
        // get equal hash codes.
        int result = fqnClass != null ? fqnClass.hashCode() : 0;
        result = 31 * result + (methodName != null ? methodName.hashCode() : 0);
        result = 31 * result + (fieldName != null ? fieldName.hashCode() : 0);
        result = 31 * result + (parameters != null ? parameters.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "ReferenceSignature{" +
                "fqnClass='" + fqnClass + '\'' +
                ", methodName='" + methodName + '\'' +
                ", fieldName='" + fieldName + '\'' +
                ", parameters=" + parameters +
                '}';
    }

    public static final class Builder {
        private String fqnClass;
        private String methodName;
        private String fieldName;
        /**
         * Defaults to an empty list, so class and field references carry [] rather than null
         * parameters.
         */
        private List<String> parameters = new ArrayList<>();

        public Builder fqnClass(String val) {
            fqnClass = val;
            return this;
        }

        public Builder methodName(String val) {
            methodName = val;
            return this;
        }

        public Builder fieldName(String val) {
            fieldName = val;
            return this;
        }

        public Builder parameters(List<String> val) {
            parameters = val;
            return this;
        }

        public ReferenceSignature build() {
            return new ReferenceSignature(this);
        }
    }
}
