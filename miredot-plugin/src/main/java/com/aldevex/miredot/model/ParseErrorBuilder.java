/*
 * Fluent builder that fills in one ParseError, which is created when the builder is made. Callers
 * chain the setters from create() and finish with build().
 */
package com.aldevex.miredot.model;

import com.aldevex.miredot.util.Builder;

public class ParseErrorBuilder implements Builder<ParseError> {
   private ParseError parseError;

   /**
    * Private, so instances come only from create().
    */
   private ParseErrorBuilder() {
      parseError = new ParseError();
   }

   public static ParseErrorBuilder create() {
      return new ParseErrorBuilder();
   }

   public ParseErrorBuilder setClassName(String className) {
      parseError.setClassName(className);
      return this;
   }

   public ParseErrorBuilder setMethodName(String methodName) {
      parseError.setMethodName(methodName);
      return this;
   }

   public ParseErrorBuilder setExceptionName(String exceptionName) {
      parseError.setExceptionName(exceptionName);
      return this;
   }

   public ParseErrorBuilder setExceptionMessage(String exceptionMessage) {
      parseError.setExceptionMessage(exceptionMessage);
      return this;
   }

   public ParseErrorBuilder setStackTrace(String stackTrace) {
      parseError.setStackTrace(stackTrace);
      return this;
   }

   @Override
   public ParseError build() {
      return parseError;
   }
}
