/*
 * Turns a reflected Method into a PropertyMethod by classifying it purely by signature: no
 * parameters with a non-void return counts as a getter, exactly one parameter as a setter, and
 * anything else is rejected with IllegalArgumentException. Each extract method validates on its
 * own, then picks either the return type or the sole parameter type depending on which shape
 * matched.
 */
package com.aldevex.miredot.construction.reflection;

import java.lang.reflect.Method;
import java.lang.reflect.Type;

public class PropertyMethodHelper {
    public PropertyMethod createPropertyMethod(Method method) {
        validateIsPropertyMethod(method);
        return new PropertyMethod.Builder()
                .method(method)
                .propertyName(extractPropertyName(method))
                .propertyType(extractPropertyType(method))
                .propertyGenericType(extractPropertyGenericType(method))
                .matchesGetterSignature(matchesGetterSignature(method))
                .matchesSetterSignature(matchesSetterSignature(method))
                .build();
    }

    public Type extractPropertyGenericType(Method method) {
        validateIsPropertyMethod(method);
        if (matchesGetterSignature(method)) {
            // For a getter declared as List<String> getNames(), this returns the parameterized
            // List<String> rather than the raw List.
            return method.getGenericReturnType();
        } else if (matchesSetterSignature(method)) {
            return method.getGenericParameterTypes()[0];
        } else {
            throw new IllegalArgumentException("The given method is a property method but is neither a getter or a setter.");
        }

    }

    public void validateIsPropertyMethod(Method method) {
        if (!isPropertyMethod(method)) {
            throw new IllegalArgumentException("The given method is not a property method.");
        }
    }


    private Class extractPropertyType(Method method) {
        validateIsPropertyMethod(method);
        if (matchesGetterSignature(method)) {
            return method.getReturnType();
        } else if (matchesSetterSignature(method)) {
            return method.getParameterTypes()[0];
        } else {
            throw new IllegalArgumentException("The given method is a property method but is neither a getter or a setter.");
        }
    }

    public String extractPropertyName(Method method) {
        validateIsPropertyMethod(method);

        // A prefix is stripped only when something follows it, and the rest is lowercased whole:
        // isActive gives active, getFirstName gives firstname, and a method named just get falls
        // through to get.
        if (method.getName().startsWith("is") && method.getName().length() > 2)
            return method.getName().substring(2).toLowerCase();
        else if ((method.getName().startsWith("get") || method.getName().startsWith("set"))
                && method.getName().length() > 3)
            return method.getName().substring(3).toLowerCase();
        else
            return method.getName().toLowerCase();
    }

    public boolean matchesGetterSignature(Method method) {
        return method.getParameterTypes().length == 0 &&
               !method.getReturnType().equals(Void.TYPE);
    }

    public boolean matchesSetterSignature(Method method) {
        // Return type and name are ignored, so any one-argument method counts; the two shapes
        // never overlap because they require different parameter counts.
        return method.getParameterTypes().length == 1;
    }

    public boolean isPropertyMethod(Method method) {
        return matchesGetterSignature(method) ||
               matchesSetterSignature(method);
    }
}
