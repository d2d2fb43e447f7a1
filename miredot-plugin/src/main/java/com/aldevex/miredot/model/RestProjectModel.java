package com.aldevex.miredot.model;

import com.aldevex.miredot.construction.reflection.ProjectClassSet;
import com.aldevex.miredot.model.analytics.Issue;
import com.aldevex.miredot.model.objectmodel.EnumType;
import com.aldevex.miredot.model.objectmodel.JavaTypeFactory;
import com.aldevex.miredot.model.objectmodel.UserType;
import com.aldevex.miredot.model.transformation.JsonNamingStrategy;
import com.aldevex.miredot.util.Util;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.maven.project.MavenProject;

/**
 * This model represents a collection of REST interfaces (@Path) and their resources (methods) in combination with
 * connected and non-connected entitities (UserType and EnumType).
 */
public class RestProjectModel {
   /**
    * The project this model is based on.
    */
   private MavenProject mavenProject;
   
   /**
    * The project interfaces, by name.
    */
   private Map<String, RestInterface> interfaces =  new HashMap<>();

   /**
    * The complete, maven project set.
    */
   private ProjectClassSet projectClassSet;
   
   /**
    * The list of interface classes. The subset of all project classes that are interfaces. These interfaces do not
    * contain REST resources (methods), but they may be implemented by rest interfaces so their documentation can be
    * passed down.
    */
   private List<String> interfaceClasses = new ArrayList<>();
   
   /**
    * A list of issues that have no associated interface. Issues with an affected interface are added to that
    * RestInterface instead.
    */
   private List<Issue> modelIssues = new ArrayList<>();

   /**
    * Parsing or analysis issues we can not recover from.
    */
   private List<ParseError> parseErrors = new ArrayList<>();
   
   /**
    * The naming strategy used for JSON.
    */
   private JsonNamingStrategy namingStrategy;


   /**
    * All non-trivial, possibly nested types that are used in this model.
    * <p>This content is copied over from the JavaTypeFactory. It only contains UserType objects, no enums.</p>
    */
   private Map<String, UserType> nonTrivials = new HashMap<>();
   /**
    * All enum types that are used in this model.
    */
   private Map<String, EnumType> enumTypes = new HashMap<>();

   /**
    * A map that contains a simplified generic name as key and a list of real names that 
    * match that generic name as value.  
    */
   private Map<String, List<String>> simplifiedLookupMap = new HashMap<>();

   /**
    * Get the interfaces for this object model. All-in-one hashmap.
    *
    * @return List of RestInterface objects.
    */
   public Collection<RestInterface> getAllInterfaces() {
      // Returns the map's live values view, not a copy. Removing through it removes interfaces
      // from the model, and iteration order is unspecified.
      return interfaces.values();
   }

   /**
    * Get the interfaces that (do/do not) contain deprecated resources.
    *
    * @param deprecated
    *           If set to true, we return the deprecated interfaces, if set to false, the non-deprecated interfaces.
    * @return A list of RestInterface objects.
    */
   public Collection<RestInterface> getInterfaces(final boolean deprecated) {
      // Builds a new list on each call. Its order follows the map's unspecified iteration order.
      List<RestInterface> result = new ArrayList<>();
      
      for (RestInterface ri : interfaces.values()) {
         if (ri.isDeprecated() == deprecated) {
            result.add(ri);
         }
      }
      
      return result;
   }
   
   /**
    * Returns the list of ParseError.
    * 
    * @return The list of ParseError.
    */
   public List<ParseError> getParseErrors() {
      // Returns the internal list itself, so anything a caller adds to it becomes part of the
      // model.
      return parseErrors;
   }

   /**
    * Adds the given interface to the map of interfaces.
    * 
    * @param typeName
    *           The name under which the interface is stored.
    * @param restInterface
    *           The interface to add.
    */
   public void addInterface(final String typeName, final RestInterface restInterface) {
      // A later interface under the same name replaces the earlier one.
      interfaces.put(typeName, restInterface);
   }

   /**
    * Stores a copy of the set of all the classes that are found in the maven project.
    * 
    * @param classSetImpl
    *           List of (non dependency) project classes.
    */
   public void setProjectClassSet(final ProjectClassSet classSetImpl) {
      this.projectClassSet = new ProjectClassSet(classSetImpl);
   }

   /**
    * Returns the list of packages of the project classes that have source.
    * 
    * @return The list of packages.
    */
   public List<String> packageList() {
      // A set drops the duplicate package names produced when several classes share a package. The
      // returned list's order is unspecified.
      Set<String> packages = new HashSet<>();

      // Requires setProjectClassSet to have been called first; otherwise projectClassSet is null
      // and this throws a NullPointerException.
      for (String className : projectClassSet.getClassesWithSource()) {
         final int last = className.lastIndexOf('.');

         // Classes in the default package have no dot and add no entry. For example, "a.b.C" gives
         // "a.b".
         if (last != -1) {
            packages.add(className.substring(0, last));
         }
      }

      return new ArrayList<>(packages);
   }

   /**
    * Returns the REST interface with the given name from the internal object model.
    * 
    * @param interfaceName
    *           Name of the REST interface object we need.
    * @return The REST interface with the given name.
    */
   public RestInterface getInterface(final String interfaceName) {
      // Null when no interface is registered under that name.
      return interfaces.get(interfaceName);
   }
   
   /**
    * 
    * @param javaDocKeyGroup javadoc key group.
    * @return The list of rest interface of the given java doc key group.
    */
   public List<RestInterface> getInterfacesMatchingJavadocKeyGroup(final List<String> javaDocKeyGroup) {
      List<RestInterface> result = new ArrayList<>();
      
      for (RestInterface ri :  interfaces.values()) {
         if (ri.matchesJavadocKeyGroup(javaDocKeyGroup)) {
            result.add(ri);
         }
      }
      
      return result;
   }

   /**
    * Returns the Enum with the given name from the internal object model.
    * 
    * @param name
    *           Name of the Enum.
    * @return The Enum with the given name.
    */
   public EnumType getEnum(final String name) {
      // Null when the name is unknown.
      return enumTypes.get(name);
   }

   /**
    * Adds the given Enum to the object model.
    * 
    * @param type
    *           The enum.
    */
   public void addEnum(final EnumType type) {
      enumTypes.put(type.getName(), type);
   }

   /**
    * Keeps track of a class that is an interface.
    * 
    * @param className
    *           The name of the class that must be saved as an interface.
    */
   public void addInterfaceClass(final String className) {
      // Duplicates are not filtered out, and lookups are linear searches over the list.
      interfaceClasses.add(className);
   }

   /**
    * Returns wheter or not the give class is an interface.
    * 
    * @param className
    *           Name of the class we need.
    * @return True if class is an interface, false if it is not or not known.
    */
   public boolean isInterfaceClass(final String className) {
      return interfaceClasses.contains(className);
   }

   /**
    * Copies the non trivial types and the enum types from the JavaTypeFactory instance and builds the lookup map of
    * simplified generic names.
    */
   public void computeAllNonTrivialTypes() {
      // Both maps are replaced, not merged, so enum types added through addEnum before this call
      // are no longer in enumTypes afterwards.
      nonTrivials = JavaTypeFactory.getInstance().getAllCachedUserTypes();
      enumTypes = JavaTypeFactory.getInstance().getAllCachedEnumTypes();
      
      for (String realName : nonTrivials.keySet()) {
         String genericName = Util.createSimplifiedGenericName(realName);
         // Real names that map to the same simplified name are collected under one key. The list
         // is created when the key is first seen.
         if (simplifiedLookupMap.get(genericName) == null) {
            simplifiedLookupMap.put(genericName, new ArrayList<String>());
         }
         simplifiedLookupMap.get(genericName).add(realName);
      }
   }   
   
   
   /**
    * @param simplifiedGenericName The simplified generic name.
    * @return The known UserTypes whose real names match the simplified generic name.
    */
   public List<UserType> getAllGenericInstances(String simplifiedGenericName) {
      // An unknown simplified name yields an empty list, never null.
      List<String> names = simplifiedLookupMap.get(simplifiedGenericName);
      List<UserType> types = new ArrayList<>();
      
      if (names != null) {
         for (String name : names) {
            UserType userType = getUserType(name);
            // Names whose type is absent from nonTrivials are skipped.
            if (userType != null) {
               types.add(userType);
            }
         }
      }
      
      return types;
   }
   
   /**
    * @return The collection of non-trivial object classes, as UserType.
    */
   public Collection<UserType> getNonTrivials() {
      return nonTrivials.values();      
   }
   
   /**
    * @param name The full name of the object class.
    * @return Whether a non-trivial object class with the given name is known.
    */
   public boolean hasUserType(String name) {
      return (nonTrivials.get(name) != null);
   }

   /**
    * Gets a non-trivial object class by it's fully-qualified name, as a UserType.
    * @param name The full name of the object class.
    * @return The UserType object that represents this UserType, or null if we have no such object.
    */
   public UserType getUserType(String name) {
      return nonTrivials.get(name);
   }

   /**
    * Adds an issues. If the issue does not have an affected interface, add it to the object model, otherwise add it
    * to the affected interface.
    * 
    * @param issue
    *           The issue that has to be added to the model.
    */
   public void addIssue(final Issue issue) {
      // Issues with an interface are stored only on that interface, so getAllIssues must gather
      // from both places.
      if (issue.getAffectedInterface() == null) {
         modelIssues.add(issue);
      } else {
         issue.getAffectedInterface().addIssue(issue);
      }
   }

   /**
    * Returns all the enum types used in this object model, as a list.
    * 
    * @return A List of EnumType.
    */
   public List<EnumType> getEnums() {
      // A copy, so changes to the returned list do not affect the model.
      return new ArrayList<>(enumTypes.values());
   }

   /**
    * Returns all issues in the system. This returns a combined list of all model issues and all interface
    * issues.
    * 
    * @return The list of all issues in the system.
    */
   public Collection<Issue> getAllIssues() {
      // Model issues come first, then each interface's issues in map iteration order.
      List<Issue> issuesToReturn = new ArrayList<>(modelIssues);

      for (RestInterface ri : getAllInterfaces()) {
         issuesToReturn.addAll(ri.getInterfaceIssues(null));
      }
      return issuesToReturn;
   }

   /**
    * Adds a critical error to the list of parse errors.
    * 
    * @param className
    *           The name of the class the error is located in.
    * @param methodName
    *           The name of the method the error is located in.
    * @param problem
    *           The problem that was encountered.
    */
   public void addCriticalError(final String className, final String methodName, final Throwable problem) {
      // With a null problem, the error is still recorded, using empty name, message and stack
      // trace strings.
      String exceptionName = "";
      String stackTrace = "";
      String exceptionMessage = "";
      
      if (problem != null) {
         exceptionName = problem.getClass().getName();
         // getMessage may return null, so the stored message can be null even when problem is not.
         exceptionMessage = problem.getMessage();
         StackTraceElement[] st = problem.getStackTrace();
         StringBuilder sb = new StringBuilder();
         for (StackTraceElement s : st) {
            sb.append(s.getClassName()).append("@").append(s.getFileName()).append(":").append(s.getLineNumber())
                  .append("|");
         }
         stackTrace = sb.toString();
      }

      ParseError error = new ParseError(className, methodName, exceptionName, exceptionMessage, stackTrace);
      parseErrors.add(error);
   }
   /**
    * Null until setNamingStrategy is called.
    */
   public JsonNamingStrategy getNamingStrategy() {
      return namingStrategy;
   }

   public void setNamingStrategy(JsonNamingStrategy strategyToUse) {
	   namingStrategy = strategyToUse;
   }

   /**
    * Cascades the documentation of all interfaces.
    */
   public void cascadeDocs() {
      // Interfaces are processed in the map's unspecified iteration order.
      for (RestInterface intf : getAllInterfaces()) {
         intf.cascadeDocs();
      }
   }
}
