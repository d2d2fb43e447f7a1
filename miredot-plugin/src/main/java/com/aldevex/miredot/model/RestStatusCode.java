/*
 * An HTTP status code with its explanatory comment and, optionally, the name of the exception that
 * causes it. It is built either directly or from configured HttpStatusCode entries.
 */
package com.aldevex.miredot.model;

import com.aldevex.miredot.application.configuration.HttpStatusCode;

public class RestStatusCode {
   private int httpCode;
   private String comment;
   private String causedByExceptionName;

   public RestStatusCode(int httpCode, String comment) {
      this.httpCode = httpCode;
      this.comment = comment;
      this.causedByExceptionName = null;
   }

   /**
    * Takes the code's default message as the comment. The exception name is recorded only for
    * explicit codes and stays null otherwise.
    */
   public RestStatusCode(HttpStatusCode httpStatusCode) {
      this.httpCode = httpStatusCode.getHttpCode();
      this.comment = httpStatusCode.getDefaultMessage();

      if (httpStatusCode.isExplicit()) {
         this.causedByExceptionName = httpStatusCode.getException();
      }
   }

   public int getHttpCode() {
      return httpCode;
   }

   public void setHttpCode(int httpCode) {
      this.httpCode = httpCode;
   }

   public String getComment() {
      return comment;
   }

   public void setComment(String comment) {
      this.comment = comment;
   }

   public String getCausedByExceptionName() {
      return causedByExceptionName;
   }

   public void setCausedByExceptionName(String causedByExceptionName) {
      this.causedByExceptionName = causedByExceptionName;
   }

   @Override
   public String toString() {
      return "RestStatusCode{" +
         "httpCode=" + httpCode +
         ", comment='" + comment + '\'' +
         ", causedByExceptionName='" + causedByExceptionName + '\'' +
         '}';
   }
}
