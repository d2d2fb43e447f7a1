package com.aldevex.miredot.model;

import com.aldevex.miredot.model.objectmodel.JavaType;

import java.util.List;

/**
 * A parameter of a REST interface: its type, name, kind (path, query, body, ...) and documentation.
 */
public abstract class RestParameter {

   private final JavaType type;
   private String name;
   private String comment;
   private String defaultValue;
   private JaxRsParameterType parameterType;
   private String javadocTypeName;
   private boolean unnamed;
   private boolean fieldParameter;
   private String fieldName;

   public RestParameter(JavaType type) {
      this.type = type;
   }

   public JavaType getType() {
      return type;
   }

   public String getName() {
      return name;
   }

   public void setName(String name) {
      this.name = name;
   }

   public String getComment() {
      return comment;
   }

   public void setComment(String comment) {
      this.comment = comment;
   }

   /**
    * Goes through setComment, so subclasses that refuse comments refuse these too.
    */
   public void setCommentIfNull(String comment) {
      if (this.comment == null) {
         setComment(comment);
      }
   }

   public String getDefaultValue() {
      return defaultValue;
   }

   public void setDefaultValue(String defaultValue) {
      this.defaultValue = defaultValue;
   }

   public JaxRsParameterType getParameterType() {
      return parameterType;
   }

   public void setParamType(JaxRsParameterType parameterType) {
      this.parameterType = parameterType;
   }

   /**
    * The type name as javadoc writes it, used to match the method's javadoc; may hold "|"-separated
    * alternatives.
    */
   public String getJavadocTypeName() {
      return javadocTypeName;
   }

   public void setJavadocTypeName(String javadocTypeName) {
      this.javadocTypeName = javadocTypeName;
   }

   public boolean isUnnamed() {
      return unnamed;
   }

   public void setUnnamed(boolean unnamed) {
      this.unnamed = unnamed;
   }

   public boolean isFieldParameter() {
      return fieldParameter;
   }

   public void setFieldParameter(boolean fieldParameter) {
      this.fieldParameter = fieldParameter;
   }

   public String getFieldName() {
      return fieldName;
   }

   public void setFieldName(String fieldName) {
      this.fieldName = fieldName;
   }

   /**
    * The leaf parameters of the given kind held by this parameter; never null.
    */
   public abstract List<SingleRestParameter> getParametersOfJaxrsType(JaxRsParameterType type);

   /**
    * Hands documentation on to sub-parameters; only parameters made of others have any.
    */
   public void cascadeDocs() {
   }
}
