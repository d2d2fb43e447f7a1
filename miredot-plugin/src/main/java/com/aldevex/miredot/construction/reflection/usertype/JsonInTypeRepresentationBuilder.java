package com.aldevex.miredot.construction.reflection.usertype;

import com.aldevex.miredot.model.objectmodel.JavaType;
import com.aldevex.miredot.model.objectmodel.TypeConstructionInfoContainer;
import com.aldevex.miredot.model.objectmodel.UserType;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Type;
import java.util.List;

public class JsonInTypeRepresentationBuilder extends JsonTypeRepresentationBuilder {
    /**
     * Creates a new JsonInTypeRepresentationBuilder. A User Type
     * representation is inferred from input and added to type
     *
     * @param input The JavaType to infer the User Type representation from
     * @param type The UserType to which the representation will be added
     */
    protected JsonInTypeRepresentationBuilder(TypeConstructionInfoContainer input, UserType type, List<Field> declaredAndInheritedFields, List<Method> declaredAndInheritedMethods) {
        super(input, type, declaredAndInheritedFields, declaredAndInheritedMethods);
    }

    @Override
    protected JavaType getRedirection() {
        return null;
    }

    @Override
    protected Type getPropertyType(Method method) {
        return method.getGenericParameterTypes()[0];
    }

    @Override
    protected JsonTypeRepresentation getJsonTypeRepresentation() {
        return type.getJsonInTypeRepresentation();
    }

    @Override
    protected JsonTypeRepresentation getJsonTypeRepresentation(UserType userType) {
        return userType.getJsonInTypeRepresentation();
    }
}
