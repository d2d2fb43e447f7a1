/*
 * Holds the path, path aliases, media types, roles and deprecation flag that class annotations
 * set. Class-level handlers fill it and interface handlers read it. A null parent keeps the
 * defaults: path "/", no aliases, null arrays and false flags.
 */
package com.aldevex.miredot.construction.reflection.frameworkprocessing;

import java.util.ArrayList;
import java.util.List;

/**
 * What the annotations of a resource class say for all its methods. A sub-resource class starts
 * from the info of the class that locates it, so it inherits its media types and roles.
 */
public class ClassLevelAnnotationInfo {
    /**
     * Sanitizing "/" gives "", so a class Path of "/" stores an empty prefix rather than a slash.
     */
    private String path = "/";
    private List<String> pathAliases = new ArrayList<String>();
    private String[] consumes;
    private String[] produces;
    private String[] rolesAllowed;
    private boolean permitAll;
    private boolean deprecated;

    public ClassLevelAnnotationInfo(ClassLevelAnnotationInfo parent) {
        if (parent != null) {
            path = parent.path;
            // The aliases are copied into this object's own list, so adding or clearing aliases
            // here leaves the parent's list unchanged.
            pathAliases.addAll(parent.pathAliases);
            // The arrays are shared with the parent, not copied. The setters replace only this
            // object's reference.
            consumes = parent.consumes;
            produces = parent.produces;
            rolesAllowed = parent.rolesAllowed;
            permitAll = parent.permitAll;
            deprecated = parent.deprecated;
        }
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public List<String> getPathAliases() {
        // Returns the live list, so changes made by callers alter this info.
        return pathAliases;
    }

    public void addPathAlias(String pathAlias) {
        pathAliases.add(pathAlias);
    }

    public void removePathAliases() {
        pathAliases.clear();
    }

    public String[] getConsumes() {
        return consumes;
    }

    public void setConsumes(String[] consumes) {
        this.consumes = consumes;
    }

    public String[] getProduces() {
        return produces;
    }

    public void setProduces(String[] produces) {
        this.produces = produces;
    }

    public String[] getRolesAllowed() {
        return rolesAllowed;
    }

    public void setRolesAllowed(String[] rolesAllowed) {
        this.rolesAllowed = rolesAllowed;
    }

    public boolean isPermitAll() {
        return permitAll;
    }

    public void setPermitAll(boolean permitAll) {
        this.permitAll = permitAll;
    }

    public boolean isDeprecated() {
        return deprecated;
    }

    public void setDeprecated(boolean deprecated) {
        this.deprecated = deprecated;
    }
}
