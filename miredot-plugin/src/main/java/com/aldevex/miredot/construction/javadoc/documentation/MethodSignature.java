/*
 * Describes a method by name, return type, parameter types and thrown exception names. It is built
 * through the Builder or from a reflected Method or Constructor. matches pairs javadoc methods
 * with reflected ones, comparing types with SimplifiedType.matches rather than equality.
 * isGetterFor and isSetterFor recognize bean accessors. There, a type named "UNKNOWN" stands for a
 * type variable and is compared through its upper bounds.
 */
package com.aldevex.miredot.construction.javadoc.documentation;

import com.aldevex.miredot.util.StringUtils;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.IntStream;
import java.util.stream.Stream;

public class MethodSignature {
    private final String name;
    private final SimplifiedType returnType;
    private final List<SimplifiedType> parameters;
    private final List<String> fullyQualifiedNamesOfExceptions;

    /**
     * Fields take the builder's values as they are, including its list instances.
     */
    private MethodSignature(Builder builder) {
        name = builder.name;
        returnType = builder.returnType;
        parameters = builder.parameters;
        fullyQualifiedNamesOfExceptions = builder.fullyQualifiedNamesOfExceptions;
    }

    /**
     * Generic return and parameter types are used so type arguments reach SimplifiedType.
     * Exception names come from Class.getName, e.g. "a.Outer$Inner" for a nested class.
     */
    public static MethodSignature from(Method method) {
        MethodSignature.Builder builder = new MethodSignature.Builder()
                .name(method.getName())
                .returnType(SimplifiedType.from(method.getGenericReturnType()));

        // addParameter drops any null that SimplifiedType.from returns.
        Arrays.stream(method.getGenericParameterTypes())
                .map(SimplifiedType::from)
                .forEach(builder::addParameter);

        Arrays.stream(method.getExceptionTypes())
                .map(Class::getName)
                .forEach(builder::addException);

        return builder.build();
    }

    public String getName() {
        return name;
    }

    public SimplifiedType getReturnType() {
        return returnType;
    }

    public List<SimplifiedType> getParameters() {
        return parameters;
    }

    public String getFullyQualifiedNameOfReturnType() {
        return returnType.getName();
    }

    public List<String> getFullyQualifiedNamesOfParameters() {
        return parameters.stream().map(paramter -> paramter.getName()).collect(Collectors.toList());
    }

    public List<String> getFullyQualifiedNamesOfExceptions() {
        return fullyQualifiedNamesOfExceptions;
    }

    /**
     * Each check returns false on its own, so the type comparison runs only for a parameterless
     * method with an accessor name and a non-null return type. A null parameter list counts as no
     * parameters.
     */
    public boolean isGetterFor(String fieldName, SimplifiedType simplifiedType){
        // The method name should be the getter name, or simply the field name.
        if(!name.equals(StringUtils.camelCase("is", fieldName))
                && !name.equals(StringUtils.camelCase("get", fieldName))
                && !name.equals(fieldName)) {
            return false;
        }

        // There should be no parameters
        if(parameters != null && !parameters.isEmpty()){
            return false;
        }

        // Should have a return type
        if(returnType == null){
            return false;
        }

        // A type variable matches when the type matches all of its upper bounds
        if("UNKNOWN".equals(returnType.getName())
                && returnType.getUpperBounds().stream()
                    .allMatch(upperBound -> upperBound.matches(simplifiedType))){
            return true;
        }

        return returnType.matches(simplifiedType);
    }

    /**
     * Mirrors isGetterFor: a null return type counts as void, and the single parameter is compared
     * with the property type.
     */
    public boolean isSetterFor(String fieldName, SimplifiedType simplifiedType){
        // The method name should be the setter name, or simply the field name.
        if(!name.equals(StringUtils.camelCase("set", fieldName))
                && !name.equals(fieldName)) {
            return false;
        }

        // The return type should be void
        if(returnType != null && !returnType.equals(SimplifiedType.VOID)){
            return false;
        }

        // There should be 1 parameter
        if(parameters == null || parameters.size() != 1){
            return false;
        }

        // A type variable parameter matches when the type matches all of its upper bounds
        if("UNKNOWN".equals(parameters.get(0).getName())
                && parameters.get(0).getUpperBounds().stream()
                    .allMatch(upperBound -> upperBound.matches(simplifiedType))){
            return true;
        }

        return parameters.get(0).matches(simplifiedType);
    }

    /**
     * Names must be equal, and both null also passes. Return types and parameters are compared
     * with matches, in order. Thrown exceptions are ignored, so signatures differing only in
     * throws clauses match.
     */
    public boolean matches(MethodSignature that) {
        if(that == null){
            return false;
        }
        if (name != null ? !name.equals(that.name) : that.name != null) return false;
        if (returnType != null ? !returnType.matches(that.returnType) : that.returnType != null) return false;

        if(parameters != null){
            return parameters.size() == that.parameters.size()
                    && IntStream.range(0, parameters.size())
                        .allMatch(i -> parameters.get(i).matches(that.parameters.get(i)));
        } else {
            return that.parameters == null;
        }
    }

    @Override
    public String toString() {
        // For example, return type R, name m, parameters A and B and exception E give "R:m(A,B)
        // throws E". Without exceptions the throws part is left out.
        String exceptions = fullyQualifiedNamesOfExceptions.stream().collect(Collectors.joining(","));
        String parameters = this.parameters.stream().map(n -> n.getName()).collect(Collectors.joining(",","(", ")"));
        return String.format("%s:%s%s%s%s",
                returnType.getName(),
                name,
                parameters,
                fullyQualifiedNamesOfExceptions.size() > 0 ? " throws " : "",
                exceptions);
    }

    /**
     * Uses "<init>", the JVM's name for constructors, with a void return type. Exceptions stay the
     * builder's empty list.
     */
    public static MethodSignature fromConstructor(Constructor beanConstructor) {
        return new Builder()
                .name("<init>")
                .returnType(SimplifiedType.VOID)
                .fullyQualifiedNamesOfParameters(Stream.of(beanConstructor.getGenericParameterTypes())
                        .map(SimplifiedType::from)
                        .collect(Collectors.toList()))
                .build();
    }

    public static final class Builder {
        private String name;
        /**
         * The defaults give a void method with no parameters or exceptions. The name stays null
         * unless set.
         */
        private SimplifiedType returnType = SimplifiedType.VOID;
        private List<SimplifiedType> parameters = new ArrayList<>();
        private List<String> fullyQualifiedNamesOfExceptions = new ArrayList<>();

        public Builder name(String val) {
            name = val;
            return this;
        }

        public Builder returnType(SimplifiedType val) {
            returnType = val;
            return this;
        }

        /**
         * Replaces the whole parameter list; later addParameter calls append to the list given
         * here.
         */
        public Builder fullyQualifiedNamesOfParameters(List<SimplifiedType> val) {
            parameters = val;
            return this;
        }

        public Builder fullyQualifiedNamesOfExceptions(List<String> val) {
            fullyQualifiedNamesOfExceptions = val;
            return this;
        }


        public Builder addParameter(SimplifiedType parameter){
            if(parameter != null) {
                this.parameters.add(parameter);
            }
            return this;
        }

        /**
         * Null or empty names are ignored.
         */
        public Builder addException(String exception){
            if(exception != null && !exception.isEmpty()) {
                this.fullyQualifiedNamesOfExceptions.add(exception);
            }
            return this;
        }

        public MethodSignature build() {
            return new MethodSignature(this);
        }
    }
}
