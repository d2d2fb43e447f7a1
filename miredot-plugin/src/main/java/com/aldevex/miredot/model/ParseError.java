/*
 * Holds one failure recorded while turning a class or method into the model: the class and method
 * names, the exception's class name and message, and a flattened stack trace. It can be filled
 * through the five-argument constructor, or through the no-argument constructor and the setters.
 * No field is checked, so any of them may be null.
 */
package com.aldevex.miredot.model;

/**
 * An exception that occurred while a class or method was turned into the model.
 */
public class ParseError {
   private String className;
   private String methodName;
   private String exceptionName;
   private String exceptionMessage;
   /**
    * RestProjectModel.addCriticalError stores one "class@file:line|" entry per frame here, or an
    * empty string when it was given no throwable.
    */
   private String stackTrace;

   public ParseError() {
   }

   public ParseError(String className, String methodName, String exceptionName, String exceptionMessage, String stackTrace) {
      this.className = className;
      this.methodName = methodName;
      this.exceptionName = exceptionName;
      this.exceptionMessage = exceptionMessage;
      this.stackTrace = stackTrace;
   }

   public String getClassName() {
      return className;
   }

   public void setClassName(String className) {
      this.className = className;
   }

   public String getMethodName() {
      return methodName;
   }

   public void setMethodName(String methodName) {
      this.methodName = methodName;
   }

   public String getExceptionName() {
      return exceptionName;
   }

   public void setExceptionName(String exceptionName) {
      this.exceptionName = exceptionName;
   }

   public String getExceptionMessage() {
      return exceptionMessage;
   }

   public void setExceptionMessage(String exceptionMessage) {
      this.exceptionMessage = exceptionMessage;
   }

   public String getStackTrace() {
      return stackTrace;
   }

   public void setStackTrace(String stackTrace) {
      this.stackTrace = stackTrace;
   }
}
