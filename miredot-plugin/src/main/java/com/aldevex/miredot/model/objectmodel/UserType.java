/*
 * Describes a user-defined Java type for generated documentation. It holds separate JSON
 * representations for the in and out directions and writes either one as a JSON Schema draft 3 or
 * draft 4 object. Each direction-dependent method takes a boolean in that picks the representation
 * through getJsonTypeRepresentation, so callers pass the same flag through redirection, schema
 * writing and field counting. Nested user types are written as $ref ids rather than inline, and
 * field counting carries a history path so it stops on cyclic types.
 */
package com.aldevex.miredot.model.objectmodel;

import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.JsonNodeFactory;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.aldevex.miredot.construction.javadoc.documentation.MethodSignature;
import com.aldevex.miredot.construction.reflection.usertype.JsonInTypeRepresentation;
import com.aldevex.miredot.construction.reflection.usertype.JsonOutTypeRepresentation;
import com.aldevex.miredot.construction.reflection.usertype.JsonTypeRepresentation;
import com.aldevex.miredot.util.UserTypeUtil;
import com.aldevex.miredot.util.Wrapper;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;

public class UserType extends JavaType {

    /**
     * Each instance owns its own pair of representations, and the in flag chooses between them
     * everywhere below.
     */
    private JsonInTypeRepresentation jsonInTypeRepresentation = new JsonInTypeRepresentation();
    private JsonOutTypeRepresentation jsonOutTypeRepresentation = new JsonOutTypeRepresentation();

    private String comment;

    /**
     * Null until set; analyseConstructorOfBeanParam reports true only once a key has been set.
     */
    private String beanConstructorKey;
    private MethodSignature beanConstructorSignature;
    /**
     * Starts as an empty list in the constructor and is returned as is, so callers add to it in
     * place.
     */
    private List<String> beanConstructorComments;

    public UserType(String name) {
        super(name);
        beanConstructorKey = null;
        beanConstructorSignature = null;
        beanConstructorComments = new ArrayList<String>();
    }

    public JsonInTypeRepresentation getJsonInTypeRepresentation() {
        return jsonInTypeRepresentation;
    }

    public JsonOutTypeRepresentation getJsonOutTypeRepresentation() {
        return jsonOutTypeRepresentation;
    }

    public JsonTypeRepresentation getJsonTypeRepresentation(boolean in) {
        if (in) {
            return jsonInTypeRepresentation;
        }
        return jsonOutTypeRepresentation;
    }

    public String getJsonTypeName(boolean in) {
        return getJsonTypeRepresentation(in).isAbstract() ? "abstract" : "complex";
    }

    @Override
    public JavaType getRedirectedType(boolean in) {
        JavaType redirectedType = getJsonTypeRepresentation(in).getRedirection();
        if (redirectedType != null && redirectedType != this) {
            return redirectedType.getRedirectedType(in);
        }
        return this;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    @Override
    protected void completeJsonSchemaV3(ObjectNode root, boolean in) {
        // Without subtypes the type is a plain object whose properties are all marked required.
        // With subtypes the draft 3 union form is used: a type array holding one $ref per subtype.
        JsonTypeRepresentation typeRep = getJsonTypeRepresentation(in);
        if (typeRep.getSubTypes().isEmpty()) {
            root.put("type", "object");
            
            ObjectNode properties = root.putObject("properties");
            for (Field field : typeRep.getFieldMap().values()) {
                ObjectNode property = properties.putObject(field.getName());
                
                if (field.getComment() != null) {
                    property.put("description", field.getComment());
                }
                property.put("required", true);
                
                // User types become a $ref to their schema id instead of being written inline,
                // which keeps self-referencing types from expanding without end. Other types fill
                // the property node themselves.
                JavaType type = field.getType().getRedirectedType(in);
                if (type instanceof UserType) {
                    property.put("$ref", UserTypeUtil.getJsonSchemaId((UserType) type, in));
                } else {
                    type.completeJsonSchemaV3(property, in);
                }
            }
        } else {
            ArrayNode types = root.putArray("type");
            for (UserType subType : typeRep.getSubTypes().values()) {
                ObjectNode sub = new ObjectNode(JsonNodeFactory.instance);
                sub.put("$ref", UserTypeUtil.getJsonSchemaId(subType, in));
                types.add(sub);
            }
        }
        
        root.put("id", UserTypeUtil.getJsonSchemaId(this, in));
    }
    
    @Override
    protected void completeJsonSchemaV4(ObjectNode root, boolean in) {
        root.put("type", "object"); 
        JsonTypeRepresentation typeRep = getJsonTypeRepresentation(in);
        if (typeRep.getSubTypes().isEmpty()) {
            
            ObjectNode properties = root.putObject("properties");
            
            ArrayNode required = null;
            // The required array is created only when there are fields, which is also the only
            // case in which the loop runs, so required is never null where it is used.
            if (!typeRep.getFieldMap().isEmpty()) {
                required = root.putArray("required");
            }
            
            for (Field field : typeRep.getFieldMap().values()) {
                ObjectNode property = properties.putObject(field.getName());
                
                if (field.getComment() != null) {
                    property.put("description", field.getComment());
                }
                
                required.add(field.getName());
                
                JavaType type = field.getType().getRedirectedType(in);
                if (type instanceof UserType) {
                    property.put("$ref", UserTypeUtil.getJsonSchemaId((UserType) type, in));
                } else {
                    type.completeJsonSchemaV4(property, in);
                }
            }
        } else {
            // Draft 4 gives the subtype alternatives as oneOf, while type stays object from above.
            ArrayNode oneOf = root.putArray("oneOf");
            for (UserType subType : typeRep.getSubTypes().values()) {
                ObjectNode sub = new ObjectNode(JsonNodeFactory.instance);
                sub.put("$ref", UserTypeUtil.getJsonSchemaId(subType, in));
                oneOf.add(sub);
            }
        }
        
        root.put("id", UserTypeUtil.getJsonSchemaId(this, in));
    }

    @Override
    public int getDocumentedNbFields(Wrapper<Integer> totalFields, ArrayList<UserType> history, boolean in) {
        // history holds the types on the current descent path, so a type nested in itself adds
        // nothing the second time. Removing the last entry before returning lets the same type be
        // counted again when it is reached by another path.
        if (history.contains(this)) {
            return 0;
        }
        
        history.add(this);
        
        // Example: fields a (commented, with a type that counts nothing) and b (uncommented, of a
        // user type with one commented field) add 2 and then 1 to totalFields. The method returns
        // 1 for a plus 1 from b's type, so 3 in total and 2 documented.
        totalFields.setValue(totalFields.getValue() + getJsonTypeRepresentation(in).getFields().size());
        int nbDocumented = 0;
        for (Field field : getJsonTypeRepresentation(in).getFields()) {
            nbDocumented += field.getType().getDocumentedNbFields(totalFields, history, in);
            if (!StringUtils.isEmpty(field.getComment())) {
                nbDocumented++;
            }
        }
        
        history.remove(history.size() - 1);
        
        return nbDocumented;
    }

    public MethodSignature getBeanConstructorSignature() {
        return beanConstructorSignature;
    }

    public void setBeanConstructorSignature(MethodSignature beanConstructorSignature) {
        this.beanConstructorSignature = beanConstructorSignature;
    }

    public void setBeanConstructorKey(String beanConstructorKey) {
        this.beanConstructorKey = beanConstructorKey;
    }

    public String getBeanConstructorKey() {
        return beanConstructorKey;
    }

    public boolean analyseConstructorOfBeanParam() {
        return (beanConstructorKey != null);
    }

    public List<String> getBeanConstructorComments() {
        return beanConstructorComments;
    }
}
