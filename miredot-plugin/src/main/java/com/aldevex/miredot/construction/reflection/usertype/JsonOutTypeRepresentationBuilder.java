/*
 * Builds the output side of a user type's JSON representation. Property types come from method
 * return types, and results go into the type's JSON-out representation. It also looks for a
 * Jackson JsonValue method, honouring both the fasterxml and the codehaus annotation, and turns
 * that method's return type into the redirection type for the representation.
 */
package com.aldevex.miredot.construction.reflection.usertype;

import com.fasterxml.jackson.annotation.JsonValue;
import com.aldevex.miredot.model.objectmodel.JavaType;
import com.aldevex.miredot.model.objectmodel.JavaTypeFactory;
import com.aldevex.miredot.model.objectmodel.TypeConstructionInfoContainer;
import com.aldevex.miredot.model.objectmodel.UserType;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Type;
import java.util.List;

public class JsonOutTypeRepresentationBuilder extends JsonTypeRepresentationBuilder {
    /**
     * Creates a new JsonOutTypeRepresentationBuilder. A User Type
     * representation is inferred from input and added to type
     *
     * @param input
     *            The JavaType to infer the User Type representation from
     * @param type
     *            The UserType to which the representation will be added
     */
    protected JsonOutTypeRepresentationBuilder(TypeConstructionInfoContainer input, UserType type, List<Field> declaredAndInheritedFields, List<Method> declaredAndInheritedMethods) {
        super(input, type, declaredAndInheritedFields, declaredAndInheritedMethods);
    }


    @Override
    protected Type getPropertyType(Method method) {
        // The generic return type keeps type arguments such as List<String>, which a raw Class
        // would drop.
        return method.getGenericReturnType();
    }

    @Override
    protected JsonTypeRepresentation getJsonTypeRepresentation() {
        return type.getJsonOutTypeRepresentation();
    }

    @Override
    protected JsonTypeRepresentation getJsonTypeRepresentation(UserType userType) {
        return userType.getJsonOutTypeRepresentation();
    }

    @Override
    protected JavaType getRedirection() {
        return getJsonValueJavaType();
    }


    private JavaType getJsonValueJavaType() {
        JavaType jsonValueJavaType = null;
        for (Method m : declaredAndInheritedMethods) {
            Boolean jsonValueAnnotationValue = getJsonValueAnnotationValue(m);
            if (jsonValueAnnotationValue != null) {
                if (jsonValueAnnotationValue) {
                    jsonValueJavaType = JavaTypeFactory.getInstance().constructType(
                            new TypeConstructionInfoContainer(
                                    m.getGenericReturnType(),
                                    input.getImplementationClass(),
                                    input
                            )
                    );
                } else {
                    jsonValueJavaType = null;
                }
            }
        }
        return jsonValueJavaType;
    }

    /**
     * The fasterxml annotation is checked first, so it decides when a method carries both. Null
     * means neither annotation is present, which is distinct from an explicit false.
     */
    private Boolean getJsonValueAnnotationValue(Method method) {
        JsonValue jsonValueAnnotationFasterXml = method.getAnnotation(JsonValue.class);
        if (jsonValueAnnotationFasterXml != null) {
            return jsonValueAnnotationFasterXml.value();
        } else {
            org.codehaus.jackson.annotate.JsonValue jsonValueAnnotationCodehaus = method.getAnnotation(org.codehaus.jackson.annotate.JsonValue.class);
            if (jsonValueAnnotationCodehaus != null) {
                return jsonValueAnnotationCodehaus.value();
            } else {
                return null;
            }
        }
    }
}
