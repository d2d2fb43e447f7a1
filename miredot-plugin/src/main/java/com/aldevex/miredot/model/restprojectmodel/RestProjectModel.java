/*
 * Collects what is found about a REST project: interfaces, user and enum types, issues, parse
 * errors and settings such as the application path and naming strategy. Interfaces are grouped by
 * EndpointKey into inheritance graphs as they are added; the first read through getAllInterfaces,
 * getInterface or a related query builds a cache of the interfaces to document, keyed by aggregate
 * key. That cache is never rebuilt, so interfaces added after the first read stay invisible to
 * readers. Type lookups rely on computeAllNonTrivialTypes having run, which takes over the type
 * factory's caches and builds the simplified generic lookup.
 */
package com.aldevex.miredot.model.restprojectmodel;

import com.aldevex.miredot.construction.reflection.ProjectClassSet;
import com.aldevex.miredot.model.HttpMethod;
import com.aldevex.miredot.model.ParseError;
import com.aldevex.miredot.model.RestInterface;
import com.aldevex.miredot.model.SubResourceParentData;
import com.aldevex.miredot.model.analytics.Issue;
import com.aldevex.miredot.model.objectmodel.EnumType;
import com.aldevex.miredot.model.objectmodel.JavaTypeFactory;
import com.aldevex.miredot.model.objectmodel.SimplifiedGenericType;
import com.aldevex.miredot.model.objectmodel.UserType;
import com.aldevex.miredot.model.transformation.JsonNamingStrategy;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

public class RestProjectModel {
    /**
     * Stays null until the first read; that null check is what triggers cacheInterfacesToDocument.
     */
    private Map<String, RestInterface> interfaces = null;
    /**
     * One graph per distinct endpoint, so overriding declarations of the same endpoint end up in
     * the same graph.
     */
    private Map<EndpointKey, InheritanceGraph> inheritanceGraphs = new HashMap<>();

    private ProjectClassSet projectClassSet;

    private String applicationPath = "";
    /**
     * A list, so duplicate names are kept and isInterfaceClass scans it linearly.
     */
    private List<String> interfaceClasses = new ArrayList<>();

    private List<Issue> modelIssues = new ArrayList<>();
    private List<ParseError> parseErrors = new ArrayList<>();
    private JsonNamingStrategy namingStrategy;
    private Map<String, UserType> nonTrivials = new HashMap<>();

    private Map<String, EnumType> enumTypes = new HashMap<>();
    /**
     * Maps each simplified generic type to every user type whose real name yields it when
     * simplified.
     */
    private Map<SimplifiedGenericType, Set<UserType>> simplifiedLookupMap = new HashMap<>();

    private List<HttpMethod> customHttpMethods = new ArrayList<>();
    /**
     * Built lazily on first request from the interface cache and then reused.
     */
    private ImplementingClassSet<Class<?>> restInterfaceImplementingClasses;

    public void addInterface(RestInterface restInterface) {
        EndpointKey key = new EndpointKey(restInterface);
        if (inheritanceGraphs.containsKey(key)) {
            inheritanceGraphs.get(key).addInterface(restInterface);
        } else {
            InheritanceGraph graph = new InheritanceGraph();
            graph.addInterface(restInterface);
            inheritanceGraphs.put(key, graph);
        }
    }

    public Collection<RestInterface> getAllInterfaces() {
        if (interfaces == null) {
            cacheInterfacesToDocument();
        }
        return interfaces.values();
    }

    public RestInterface getInterface(String name) {
        if (interfaces == null) {
            cacheInterfacesToDocument();
        }
        return interfaces.get(name);
    }

    public List<RestInterface> getInterfacesBySubresourceKey(String innerKey) {
        List<RestInterface> result = new ArrayList<RestInterface>();

        // Reads the cache, initialising it on first use.
        // Matching is by substring of the aggregate key.
        for (RestInterface intf : getAllInterfaces()) {
            if (intf.getAggregateKey().contains(innerKey)) {
                result.add(intf);
            }
        }

        return result;
    }

    private void cacheInterfacesToDocument() {
        interfaces = new HashMap<String, RestInterface>();
        for (InheritanceGraph graph : inheritanceGraphs.values()) {
            for (RestInterface restInterface : graph.getInterfacesToDocument()) {
                // on key collisions the first interface is kept
                if (!interfaces.containsKey(restInterface.getAggregateKey())) {
                    interfaces.put(restInterface.getAggregateKey(), restInterface);
                }
            }
        }
    }

    public List<ParseError> getParseErrors() {
        return parseErrors;
    }

    public void setProjectClassSet(ProjectClassSet projectClassSet) {
        // Wraps the argument in a new ProjectClassSet rather than keeping the caller's instance.
        this.projectClassSet = new ProjectClassSet(projectClassSet);
    }

    public List<String> packageList() {
        Set<String> packages = new HashSet<String>();

        // Requires setProjectClassSet to have run first. The package is the text before the last
        // dot, so a.b.C gives a.b; names without a dot are skipped and the set removes duplicates.
        for (String className : projectClassSet.getClassesWithSource()) {
            int last = className.lastIndexOf('.');
            if (last != -1) {
                packages.add(className.substring(0, last));
            }
        }
        return new ArrayList<String>(packages);
    }

    public List<RestInterface> getInterfacesMatchingJavadocKeyGroup(List<String> javadocKeyGroup) {
        List<RestInterface> result = new ArrayList<RestInterface>();

        for (RestInterface ri : getAllInterfaces()) {
            if (ri.matchesJavadocKeyGroup(javadocKeyGroup)) {
                result.add(ri);
            }
        }

        return result;
    }

    public Set<SubResourceParentData> getSubResourceParentDatas(List<String> javadocKeyGroup) {
        Set<SubResourceParentData> result = new HashSet<SubResourceParentData>();

        for (RestInterface ri : getAllInterfaces()) {
            result.addAll(ri.getSubResourceParentDatasMatching(javadocKeyGroup));
        }

        return result;
    }

    public EnumType getEnum(String name) {
        return enumTypes.get(name);
    }

    public void addEnum(EnumType type) {
        enumTypes.put(type.getName(), type);
    }

    public void addInterfaceClass(String name) {
        interfaceClasses.add(name);
    }

    public boolean isInterfaceClass(String name) {
        return interfaceClasses.contains(name);
    }

    public void computeAllNonTrivialTypes() {
        // The fields are replaced, not merged: an enum added through addEnum before this call is
        // gone unless the factory cache holds it too.
        nonTrivials = JavaTypeFactory.getInstance().getAllCachedUserTypes();
        enumTypes = JavaTypeFactory.getInstance().getAllCachedEnumTypes();

        // simplifiedLookupMap is not cleared first, so a second call adds to the existing sets
        // instead of rebuilding them.
        for (String realName : nonTrivials.keySet()) {
            SimplifiedGenericType simplifiedGenericType = new SimplifiedGenericType(realName);
            simplifiedLookupMap.computeIfAbsent(simplifiedGenericType, k -> new HashSet<>());
            simplifiedLookupMap.get(simplifiedGenericType).add(nonTrivials.get(realName));
        }
    }

    public Collection<UserType> getNonTrivials() {
        return nonTrivials.values();
    }

    public boolean hasUserType(String name) {
        return nonTrivials.get(name) != null;
    }

    public UserType getUserType(String name) {
        return nonTrivials.get(name);
    }

    public void addIssue(Issue issue) {
        // add issue to global list
        if (issue.getAffectedInterface() == null) {
            modelIssues.add(issue);
        } else {
            // add issue on interface where it occurred
            issue.getAffectedInterface().addIssue(issue);
        }
    }

    public List<EnumType> getEnums() {
        return new ArrayList<EnumType>(enumTypes.values());
    }

    public Collection<Issue> getAllIssues() {
        // Starts from a copy so callers can change the returned list without touching modelIssues;
        // per-interface issues come after the global ones.
        List<Issue> issuesToReturn = new ArrayList<>(modelIssues);

        for (RestInterface ri : getAllInterfaces()) {
            issuesToReturn.addAll(ri.getInterfaceIssues(null));
        }

        return issuesToReturn;
    }

    public void addCriticalError(String className, String methodName, Throwable problem) {
        // Empty strings are used when no Throwable is given, so the ParseError always gets a
        // non-null exception name and trace.
        String exceptionName = "";
        String stackTrace = "";
        String exceptionMessage = "";
        if (problem != null) {
            exceptionName = problem.getClass().getName();
            exceptionMessage = problem.getMessage();
            StackTraceElement[] st = problem.getStackTrace();
            StringBuilder sb = new StringBuilder();
            for (StackTraceElement s : st) {
                sb.append(s.getClassName())
                        .append("@")
                        .append(s.getFileName())
                        .append(":").append(s.getLineNumber())
                        .append("|");
            }
            stackTrace = sb.toString();
        }

        ParseError error = new ParseError(className,
                methodName, exceptionName, exceptionMessage, stackTrace);
        parseErrors.add(error);
    }

    public JsonNamingStrategy getNamingStrategy() {
        return namingStrategy;
    }

    public void setNamingStrategy(JsonNamingStrategy strategyToUse) {
        namingStrategy = strategyToUse;
    }

    public void cascadeDocs() {
        for (RestInterface intf : getAllInterfaces()) {
            intf.cascadeDocs();
        }
    }

    public boolean isSubResourceLocatorClass(String className) {
        for (RestInterface ri : getAllInterfaces()) {
            if (ri.usesAsSubResourceIntermediate(className)) {
                return true;
            }
        }
        return false;
    }

    public String getApplicationPath() {
        return applicationPath;
    }

    public void setApplicationPath(String applicationPath) {
        // remove leading and trailing '/'
        if (applicationPath != null && applicationPath.startsWith("/")) {
            applicationPath = applicationPath.substring(1);
        }
        if (applicationPath != null && applicationPath.endsWith("/")) {
            applicationPath = applicationPath.substring(0, applicationPath.length() - 1);
        }

        this.applicationPath = applicationPath;
    }

    public void setCustomHttpMethods(List<HttpMethod> httpMethods){
        customHttpMethods = httpMethods;
    }

    public List<HttpMethod> getCustomHttpMethods() {
        return customHttpMethods;
    }

    public Set<UserType> getAllUserTypeGenericInstances(SimplifiedGenericType simplifiedGenericType) {
        // Returns null for a type with no recorded user types, which includes every type before
        // computeAllNonTrivialTypes has run.
        return simplifiedLookupMap.get(simplifiedGenericType);
    }

    public ImplementingClassSet<Class<?>> getRestInterfaceImplementingClasses() {
        // Collects the implementing classes of all cached interfaces on the first call only; later
        // calls return the same set.
        if (restInterfaceImplementingClasses == null) {
            restInterfaceImplementingClasses = new DefaultImplementingClassSet(
                    getAllInterfaces().stream()
                            .flatMap(restInterface -> restInterface.getImplementingClasses().stream())
                            .collect(Collectors.toSet())
            );
        }
        return restInterfaceImplementingClasses;
    }

    public ImplementingClassSet<SimplifiedGenericType> getUserTypeImplementingClasses() {
        // A new wrapper each call, but it holds the map's live key set, so it reflects types added
        // later.
        return new SimplifiedImplementingClassSet(simplifiedLookupMap.keySet());
    }

    public Map<SimplifiedGenericType, Set<UserType>> getSimplifiedLookupMap() {
        // Read-only view of the map; the value sets inside it can still be modified.
        return Collections.unmodifiableMap(this.simplifiedLookupMap);
    }
}
