/*
 * Base for documented REST elements: an implementing class and method with their parameters,
 * exception comments, status codes, tags, title, comment, deprecation and response header.
 * Containers form a chain through parentData, and keys, hashes, parameter lists and implementing
 * classes are built by walking that chain from the root down. Javadoc is matched to a container by
 * comparing a cached list of class/method and parameter type names against a key group. Subclasses
 * choose what a visitor does with them through accept.
 */
package com.aldevex.miredot.model;

import com.aldevex.miredot.application.MireDotPlugin;
import com.aldevex.miredot.construction.javadoc.enhancers.restinterface.RestParameterContainerVisitor;
import com.aldevex.miredot.model.header.DocumentedResponseHeader;
import com.aldevex.miredot.util.StringUtils;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

public abstract class RestParameterContainer {

   protected Class implementingClass;
   protected Method implementingMethod;

   private List<String> serviceTags = new ArrayList<String>();

   /**
    * Maps each declared exception class to its comment; an empty string marks an exception with no
    * comment yet.
    */
   private Map<Class, String> exceptionComments = new HashMap<Class, String>();

   private List<RestStatusCode> statusCodes = new ArrayList<RestStatusCode>();

   private String key;
   private String comment;
   private String title;

   /**
    * Only this container's own parameters; inherited ones are reached through parentData.
    */
   private List<RestParameter> parameters = new ArrayList<RestParameter>();
   private SubResourceParentData parentData;

   private boolean deprecated;

   private String deprecatedComment = null;

   private DocumentedResponseHeader responseHeader = new DocumentedResponseHeader();

   /**
    * Lazily built cache for getJavadocRepresentation; it is null until first use.
    */
   private List<String> javadocRep;

   /**
    * Registers the implementing class with the plugin's project class set as soon as the container
    * is made.
    */
   public RestParameterContainer(String key, Class implementingClass, Method implementingMethod) {
      this.key = key;
      this.implementingClass = implementingClass;
      this.implementingMethod = implementingMethod;
      MireDotPlugin.getProjectClassSet().registerUsage(implementingClass);
   }

   protected String getKey() {
      return key;
   }

   public Class getImplementingClass() {
      return implementingClass;
   }

   public Method getImplementingMethod() {
      return implementingMethod;
   }

   public String getImplementingClassName() {
      return implementingClass.getName();
   }

   public String getImplementingMethodName() {
      return implementingMethod.getName();
   }

   /**
    * Folds the parent hash with this key, like String.hashCode. With a parent hash of 10 and a key
    * hashing to 97 the result is 10*31+97 = 407; int overflow wraps silently.
    */
   public int getHash() {
      if (parentData != null) {
         return parentData.getHash() * 31 + getKey().hashCode();
      }
      return getKey().hashCode();
   }

   public SubResourceParentData getParentData() {
      return parentData;
   }

   public void setParentData(SubResourceParentData parentData) {
      this.parentData = parentData;
   }

   public void addParameter(RestParameter param) {
      parameters.add(param);
   }

   /**
    * Returns a copy, so changing the result does not alter the stored parameters.
    */
   public List<RestParameter> getDirectParameters() {
      return new ArrayList(parameters);
   }

   public List<RestParameter> getAllParameters() {
      // Parent parameters come first and this container's own follow. With no parent a new list is
      // used.
      List<RestParameter> start = parentData == null ? new ArrayList<RestParameter>() : parentData.getAllParameters();
      start.addAll(parameters);
      return start;
   }

   /**
    * Joins the keys from the root down with "->", for example "Root->Sub->get".
    */
   public String getAggregateKey() {
      if (parentData == null) {
         return key;
      } else {
         return parentData.getAggregateKey() + "->" + key;
      }
   }

   /**
    * The list is built once and cached. If parameters are added afterwards, call
    * reconstructJavadocRepresentation or matching uses the stale list.
    */
   public List<String> getJavadocRepresentation() {
      if (javadocRep == null) {
         reconstructJavadocRepresentation();
      }

      return javadocRep;
   }

   public void reconstructJavadocRepresentation() {
      List<String> result = new ArrayList();
      // The first entry is the class name and method name run together with no separator. After it
      // comes one entry per direct parameter, with a null Javadoc type name stored as "".
      result.add(getImplementingClassName() + getImplementingMethodName());
      for (RestParameter param : getDirectParameters()) {
         result.add(param.getJavadocTypeName() == null ? "" : param.getJavadocTypeName());
      }
      javadocRep = result;
   }

   public boolean matchesJavadocKeyGroup(List<String> javadocKeyGroup) {
      return possibleMatch(getJavadocRepresentation(), javadocKeyGroup);
   }

   public void setServiceTags(ArrayList<String> tags) {
      this.serviceTags = tags;
   }

   public List<String> getServiceTags() {
      return serviceTags;
   }

   /**
    * Ignores a tag already present, so each tag appears once in insertion order.
    */
   public void addServiceTag(String tag) {
      if (!serviceTags.contains(tag)) {
         serviceTags.add(tag);
      }
   }

   public void addException(Class exceptionType) {
      // Putting "" replaces any comment already stored for that class, so adding an exception
      // after its comment resets the comment to empty.
      this.exceptionComments.put(exceptionType, "");
   }

   public void setComment(Class exception, String comment) {
      this.exceptionComments.put(exception, comment);
   }

   public List<String> getExceptionNames() {
      List<String> result = new ArrayList();

      for (Class exc : exceptionComments.keySet()) {
         result.add(exc.getName());
      }

      return result;
   }

   public String getComment(String exceptionName) {
      String comment = this.exceptionComments.get(getException(exceptionName));
      // Removes every curly brace, so "{@link Foo} on error" becomes "@link Foo on error". Gives
      // null when no comment is stored for the resolved class.
      return comment == null ? null : comment.replaceAll("\\{", "").replaceAll("}", "");
   }

   public Class getException(String exceptionName) {
      for (Class c : exceptionComments.keySet()) {
         // Accepts either the full or the simple class name, ignoring case. If two exceptions
         // share a simple name, the first in HashMap order wins.
         if (c.getName().equalsIgnoreCase(exceptionName) || c.getSimpleName().equalsIgnoreCase(exceptionName)) {
            return c;
         }
      }

      return null;
   }

   public String getDeprecatedComment() {
      return deprecatedComment;
   }

   public void setDeprecatedComment(String deprecatedComment) {
      this.deprecatedComment = deprecatedComment;
   }

   public void setDeprecatedCommentIfEmpty(String deprecatedComment) {
      // Keeps an existing comment unless StringUtils reports it empty.
      if (StringUtils.isEmpty(this.deprecatedComment)) {
         this.deprecatedComment = deprecatedComment;
      }
   }

   public List<RestStatusCode> getStatusCodes() {
      return statusCodes;
   }

   /**
    * Groups codes by HTTP value while keeping insertion order within each group. The map is
    * rebuilt on each call.
    */
   public Map<Integer, List<RestStatusCode>> getStatusCodesMap() {
      Map<Integer, List<RestStatusCode>> statusCodeMap = new HashMap();

      for (RestStatusCode statusCode : statusCodes) {
         if (statusCodeMap.get(statusCode.getHttpCode()) == null) {
            statusCodeMap.put(statusCode.getHttpCode(), new ArrayList<RestStatusCode>());
         }
         statusCodeMap.get(statusCode.getHttpCode()).add(statusCode);
      }

      return statusCodeMap;
   }

   public void addStatusCode(RestStatusCode statusCode) {
      statusCodes.add(statusCode);
   }

   /**
    * Both lists must have the same length. At each position, an own entry containing '|' lists
    * alternatives and matches if any of them equals the Javadoc entry, ignoring case. A Javadoc
    * entry "<any>" matches anything. For example, own ["a.Bget","String|java.lang.String"] matches
    * ["a.Bget","<any>"] and ["a.Bget","string"].
    */
   private boolean possibleMatch(List<String> own, List<String> jdoc) {
      if (own.size() != jdoc.size()) {
         return false;
      }

      boolean matches = true;
      for (int i = 0; i < own.size(); i++) {
         String myOwn = own.get(i);
         if (myOwn.contains("|")) {
            String[] parts = myOwn.split("\\|");
            boolean matchFound = false;
            for (String s : parts) {
               matchFound = matchFound || jdoc.get(i).equalsIgnoreCase(s);
            }
            matches = matches && (matchFound || jdoc.get(i).equalsIgnoreCase("<any>"));
         } else {
            matches = matches && (own.get(i).equalsIgnoreCase(jdoc.get(i)) || jdoc.get(i).equalsIgnoreCase("<any>"));
         }
      }
      return matches;
   }

   public DocumentedResponseHeader getResponseHeader() {
      return responseHeader;
   }

   public void setResponseHeader(DocumentedResponseHeader responseHeader) {
      this.responseHeader = responseHeader;
   }

   /**
    * Two codes are duplicates when their HTTP value and comment are equal, with a null comment
    * counted as "". The last duplicate in the list is the one kept.
    */
   public List<RestStatusCode> getDeduplicatedStatusCodes() {
      class StatusCodeKey {
         private final Integer statusCode;
         private final String comment;

         public StatusCodeKey(RestStatusCode restStatusCode) {
            this(restStatusCode.getHttpCode(), restStatusCode.getComment() == null ? "" : restStatusCode.getComment());
         }

         public StatusCodeKey(Integer statusCode, String comment) {
            this.statusCode = statusCode;
            this.comment = comment == null ? "" : comment;
         }

         @Override
         public boolean equals(Object object) {
            if (this == object) {
               return true;
            }
            if (object == null || getClass() != object.getClass()) {
               return false;
            }

            StatusCodeKey that = (StatusCodeKey)object;

            return statusCode.equals(that.statusCode) &&
               comment.equals(that.comment);
         }

         @Override
         public int hashCode() {
            int result = statusCode.hashCode();
            result = 31 * result + comment.hashCode();
            return result;
         }
      }

      Map<StatusCodeKey, RestStatusCode> uniques = new HashMap<StatusCodeKey, RestStatusCode>();
      for (RestStatusCode restStatusCode : getStatusCodes()) {
         // Equal keys overwrite, so [404 "x" from A, 404 "x" from B] keeps the B instance along
         // with its causing exception name.
         uniques.put(new StatusCodeKey(restStatusCode), restStatusCode);
      }
      ArrayList<RestStatusCode> result = new ArrayList<RestStatusCode>(uniques.values());

      //sort for consistency
      Collections.sort(result, new Comparator<RestStatusCode>() {
         @Override
         public int compare(RestStatusCode o1, RestStatusCode o2) {
            if (o1.getHttpCode() == o2.getHttpCode()) {
               String o1c = o1.getComment() == null ? "" : o1.getComment();
               String o2c = o2.getComment() == null ? "" : o2.getComment();
               return o1c.compareTo(o2c);
            } else {
               return o1.getHttpCode() - o2.getHttpCode();
            }
         }
      });

      return result;

   }

   public Set<Class<?>> getImplementingClasses() {
      // Collects this class and, recursively, every implementing class up the parent chain;
      // duplicates collapse in the set.
      final HashSet<Class<?>> classes = new HashSet<Class<?>>(Arrays.<Class<?>>asList(getImplementingClass()));
      Optional.ofNullable(getParentData())
         .stream()
         .map(RestParameterContainer::getImplementingClasses)
         .forEach(classes::addAll);
      return classes;
   }

   public String getComment() {
      return comment;
   }

   public void setComment(String comment) {
      this.comment = comment;
   }

   /**
    * Fills the comment only when it is still null, so an earlier value, even an empty one, is
    * kept.
    */
   public void setCommentIfNull(String comment) {
      if (this.comment == null) {
         setComment(comment);
      }
   }

   public String getTitle() {
      return title;
   }

   public void setTitle(String title) {
      this.title = title;
   }

   /**
    * Fills the title only when it is still null; an empty title counts as set.
    */
   public void setTitleIfNull(String title) {
      if (this.title == null) {
         setTitle(title);
      }
   }

   public abstract <D> void accept(RestParameterContainerVisitor<D> visitor, D data);

   public boolean isDeprecated() {
      return deprecated;
   }

   public void setDeprecated(boolean deprecated) {
      this.deprecated = deprecated;
   }
}
