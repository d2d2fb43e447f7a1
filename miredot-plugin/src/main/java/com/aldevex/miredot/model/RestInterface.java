/*
 * Models one documented REST endpoint: its HTTP method, URL, media types, authors, roles, security
 * flags and analysis issues. These sit on top of the parameters and status codes held by the
 * container. For a sub-resource, the chain of parent data supplies the URL prefix, extra
 * parameters, status codes and deprecation. cascadeDocs copies from that chain, so the parent data
 * must be set before it runs.
 */
package com.aldevex.miredot.model;

import com.aldevex.miredot.construction.javadoc.enhancers.restinterface.RestParameterContainerVisitor;
import com.aldevex.miredot.model.analytics.Issue;
import com.aldevex.miredot.model.analytics.IssueCategory;
import com.aldevex.miredot.util.StringUtils;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class RestInterface extends RestParameterContainer {

   private String url;

   private HttpMethod httpOperation;

   private boolean isZipped = false;

   private List<String> authors = new ArrayList<String>();
   private List<RoleSet> roles = new ArrayList<RoleSet>();
   private String[] produces;
   private String[] consumes;

   /**
    * Treated apart from the request parameters: it is not in the container's parameter list and is
    * not visited by cascadeDocs.
    */
   private SingleRestParameter returnType;
   private List<Issue> interfaceIssues = new ArrayList<Issue>();
   private String[] rolesAllowed = null;
   private boolean permitAll = false;
   private String definingArtifact = null;

   /**
    * Explicit paths; when this list is empty, getPaths falls back to the computed URL.
    */
   private List<String> paths = new ArrayList<String>();

   public RestInterface(String key, Class implementingClass, Method implementingMethod) {
      super(key, implementingClass, implementingMethod);
   }

   @Override
   public <D> void accept(RestParameterContainerVisitor<D> visitor, D data) {
      visitor.visit(this, data);
   }

   /**
    * A null category returns the live internal list, so changes to it alter this interface. Any
    * other category returns a new list of the issues whose category is that exact enum constant.
    */
   public List<Issue> getInterfaceIssues(IssueCategory category) {

      if (category == null) {
         return interfaceIssues;
      }

      List<Issue> result = new ArrayList<Issue>();

      for (Issue i : interfaceIssues) {
         if (i.getCategory() == category) {
            result.add(i);
         }
      }

      return result;
   }

   public void addIssue(Issue issueToAdd) {
      interfaceIssues.add(issueToAdd);
   }

   public SingleRestParameter getReturnType() {
      return returnType;
   }

   public void setReturnType(SingleRestParameter returnType) {
      this.returnType = returnType;
   }

   /**
    * Prepends the parent's URL with no separator added, so a parent "/users" and own "/{id}" give
    * "/users/{id}".
    */
   public String getUrl() {
      if (getParentData() == null) {
         return url;
      } else {
         return getParentData().getUrl() + url;
      }
   }

   public void setUrl(String url) {
      this.url = url;
   }

   public HttpMethod getHttpOperation() {
      return httpOperation;
   }

   public void setHttpOperation(HttpMethod httpOperation) {
      this.httpOperation = httpOperation;
   }

   /**
    * Includes parameters inherited from parent resources, parents first, and expands each one into
    * its leaf parameters of the requested kind.
    */
   public List<SingleRestParameter> getParameters(JaxRsParameterType paramType) {
      List<SingleRestParameter> params = new ArrayList<SingleRestParameter>();

      for (RestParameter p : getAllParameters()) {
         params.addAll(p.getParametersOfJaxrsType(paramType));
      }

      return params;
   }

   /**
    * For BODY the name is ignored and the first body parameter is returned. For other kinds the
    * first exact, case-sensitive name match is returned. Both return null when nothing matches.
    */
   public RestParameter getRestParamWithName(String name, JaxRsParameterType jaxRsType) {
      if (jaxRsType == JaxRsParameterType.BODY) {
         List<SingleRestParameter> bodyParams = getParameters(JaxRsParameterType.BODY);
         return bodyParams.size() == 0 ? null : bodyParams.get(0);
      }

      for (RestParameter rp : getParameters(jaxRsType)) {
         if (rp.getName() != null && rp.getName().equals(name)) {
            return rp;
         }
      }

      return null;
   }


   public boolean isZipped() {
      return isZipped;
   }

   public void setZipped(boolean zipped) {
      isZipped = zipped;
   }

   public String[] getProduces() {
      return produces;
   }

   public void setProduces(String[] produces) {
      this.produces = produces;
   }

   public String[] getConsumes() {
      return consumes;
   }

   public void setConsumes(String[] consumes) {
      this.consumes = consumes;
   }

   /**
    * Replaces the list itself, so later addAuthor calls write into the caller's list.
    */
   public void setAuthors(ArrayList<String> names) {
      this.authors = names;
   }

   /**
    * Read-only view, so authors are changed only through addAuthor or setAuthors.
    */
   public List<String> getAuthors() {
      return Collections.unmodifiableList(this.authors);
   }

   public void addAuthor(String author) {
      if (StringUtils.isNotEmpty(author)) {
         authors.add(author);
      }
   }

   public void setRoles(List<RoleSet> roleSet) {
      this.roles = roleSet;
   }

   public List<RoleSet> getRoles() {
      return roles;
   }

   /*
   *cascades the docs of the direct parameters and copies the status codes
   *and deprecation info of the parent resources to this interface
   */
   public void cascadeDocs() {

      for (RestParameter restParameter : getDirectParameters()) {
         restParameter.cascadeDocs();
      }

      for (SubResourceParentData current = this.getParentData(); current != null; current = current.getParentData()) {

         for (RestStatusCode code : current.getStatusCodes()) {
            this.addStatusCode(code);
         }

         if (current.getDeprecatedComment() != null && this.getDeprecatedComment() == null) {
            this.setDeprecatedComment(current.getDeprecatedComment());
         }

         // Sets the flag only to true, so a deprecated ancestor marks the endpoint while an
         // undeprecated one never clears it.
         if (current.isDeprecated()) {
            this.setDeprecated(current.isDeprecated());
         }

      }
   }

   @Override
   public String toString() {
      return getHttpOperation() + ": " + getUrl();
   }

   /**
    * A top-level interface has no sub-resource intermediates, so it answers false.
    */
   public boolean usesAsSubResourceIntermediate(String className) {
      if (getParentData() != null) {
         return getParentData().usesAsSubResourceIntermediate(className);
      }
      return false;
   }

   public Set<SubResourceParentData> getSubResourceParentDatasMatching(List<String> javadocKeyGroup) {
      if (getParentData() != null) {
         return getParentData().getSubResourceParentDatasMatching(javadocKeyGroup);
      }

      return new HashSet<SubResourceParentData>();
   }

   public String[] getRolesAllowed() {
      return rolesAllowed;
   }

   public void setRolesAllowed(String[] rolesAllowed) {
      this.rolesAllowed = rolesAllowed;
   }

   public void setPermitAll(boolean permitAll) {
      this.permitAll = permitAll;
   }

   public boolean isPermitAll() {
      return permitAll;
   }

   /**
    * Checks only this method's own parameters, not ones inherited from parent resources.
    */
   public boolean containsBodyParameter() {

      for (RestParameter restParameter : this.getDirectParameters()) {
         if (restParameter.getParameterType() != null && restParameter.getParameterType().equals(JaxRsParameterType.BODY)) {
            return true;
         }
      }

      return false;
   }

   public String getDefiningArtifact() {
      return definingArtifact;
   }

   public void setDefiningArtifact(String definingArtifact) {
      this.definingArtifact = definingArtifact;
   }

   public boolean addPath(String path) {
      return paths.add(path);
   }

   public List<String> getPaths() {
      // The fallback is an immutable single-element list; only a non-empty explicit list is
      // returned as the live field.
      return this.paths.isEmpty() ? Collections.singletonList(this.getUrl()) : this.paths;
   }

   public void removePaths() {
      this.paths = new ArrayList<>();
   }
}
