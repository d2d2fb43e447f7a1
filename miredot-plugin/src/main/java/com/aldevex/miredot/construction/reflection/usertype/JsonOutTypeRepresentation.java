package com.aldevex.miredot.construction.reflection.usertype;

import java.lang.reflect.Method;

/**
 * The JSON a user type is written as: its properties are read through getters.
 */
public class JsonOutTypeRepresentation extends JsonTypeRepresentation {

    @Override
    protected boolean isMethodVisible(Method method) {
        if (isIsGetter(method)) {
            return getVisibility().isIsGetterVisible(method);
        }
        return getVisibility().isGetterVisible(method);
    }

    /**
     * A getter: no parameters, "get..." returning a value other than getClass(), or "is..." returning
     * a boolean.
     */
    @Override
    public boolean isCorrectSignature(Method method) {
        if (method.getParameterTypes().length != 0) {
            return false;
        }
        if (isIsGetter(method)) {
            return true;
        }
        return method.getName().startsWith("get") && method.getReturnType() != void.class && !method.getName().equals("getClass");
    }

    private boolean isIsGetter(Method method) {
        return method.getName().startsWith("is") && method.getReturnType() == boolean.class;
    }
}
