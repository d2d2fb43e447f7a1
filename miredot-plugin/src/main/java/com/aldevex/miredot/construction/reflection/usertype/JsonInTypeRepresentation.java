package com.aldevex.miredot.construction.reflection.usertype;

import java.lang.reflect.Method;

/**
 * The JSON a user type is read from: its properties are set through setters.
 */
public class JsonInTypeRepresentation extends JsonTypeRepresentation {

    @Override
    protected boolean isMethodVisible(Method method) {
        return getVisibility().isSetterVisible(method);
    }

    /**
     * A setter: "set..." with one parameter.
     */
    @Override
    public boolean isCorrectSignature(Method method) {
        return method.getName().startsWith("set") && method.getParameterTypes().length == 1;
    }
}
