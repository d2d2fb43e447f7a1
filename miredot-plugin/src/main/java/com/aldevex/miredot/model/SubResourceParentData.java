/*
 * Represents one node in a chain of sub-resource parents linked through getParentData, and
 * resolves full URLs and alias paths by walking up to the root and appending each level's own
 * segment on the way back down. setOwnUrl must be called before getUrl or any alias method,
 * because they dereference ownUrl without a check. Only a node without a parent falls back to
 * basePath. The matching methods walk the same parent chain to find or test nodes by key,
 * implementing class or method.
 */
package com.aldevex.miredot.model;

import com.aldevex.miredot.construction.javadoc.enhancers.restinterface.RestParameterContainerVisitor;
import com.aldevex.miredot.construction.reflection.frameworkprocessing.PathHelper;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class SubResourceParentData extends RestParameterContainer {
    private String ownUrl;
    private String basePath;
    private final List<String> pathAliases;

    public SubResourceParentData(String key, Class implementingClass, Method implementingMethod) {
        super(key, implementingClass, implementingMethod);
        this.pathAliases = new ArrayList<>();
    }

    @Override
    public <D> void accept(RestParameterContainerVisitor<D> visitor, D data) {
        visitor.visit(this, data);
    }

    public void setOwnUrl(String ownUrl) {
        // Strips at most one leading and one trailing slash, so "/orders/" becomes "orders" and
        // "//x" becomes "/x". A null argument throws NullPointerException.
        if (ownUrl.startsWith("/")) {
            ownUrl = ownUrl.substring(1, ownUrl.length());
        }
        if (ownUrl.endsWith("/")) {
            ownUrl = ownUrl.substring(0, ownUrl.length() - 1);
        }
        this.ownUrl = ownUrl;
    }

    public String getUrl() {
        // An empty own URL adds nothing, so a node with "" resolves to exactly its parent's URL or
        // base path.
        String suffix = ownUrl.equals("") ? "" : "/" + ownUrl;

        // For example, parent URL "/api/orders" and ownUrl "items" give "/api/orders/items". With
        // no parent and base path "/api" the result is "/api/items".
        if (getParentData() != null) {
            return getParentData().getUrl() + suffix;
        } else if (basePath != null) {
            return basePath + suffix;
        }
        // Only a node with no parent and no base path gets here, and its URL then has no leading
        // slash.
        return ownUrl;
    }

    public void setBasePath(String basePath) {
        // Only the trailing slash is removed, because getUrl inserts its own separator. A leading
        // slash is kept.
        if (basePath.endsWith("/")) {
            basePath = basePath.substring(0, basePath.length() - 1);
        }
        this.basePath = basePath;
    }

    public boolean addPathAlias(String pathAlias) {
        return pathAliases.add(pathAlias);
    }

    /**
     * If the parent chain yields no aliases, each alias is prefixed with the parent's resolved
     * URL. Otherwise the aliases already combine every level and are used as they are.
     */
    public List<String> getPathAliases() {
        List<String> pathAliases = new ArrayList<>();
        populatePathAliases(pathAliases);
        List<String> fullPathAliases = new ArrayList<>();
        if (getParentData() != null) {
            if (getParentData().getPathAliases().isEmpty()) {

                for (String ownAlias : pathAliases) {
                    fullPathAliases.add(getParentData().getUrl() + ownAlias);
                }
            }else {
                fullPathAliases.addAll(pathAliases);
            }
        }else {
            fullPathAliases.addAll(pathAliases);
        }
        return fullPathAliases;
    }

    /**
     * Recurses to the root first, so the list holds the ancestors' combined aliases before this
     * level is applied. With no own aliases, this level's sanitized URL is appended to each
     * inherited alias. With no inherited aliases, the own aliases start the list. Otherwise every
     * pair is joined, so inherited ["/a","/b"] with own ["/x"] gives ["/a/x","/b/x"].
     */
    private void populatePathAliases(List<String> pathAliases) {
        if(getParentData() != null) {
            getParentData().populatePathAliases(pathAliases);
        }
        List<String> fullPathAliases = new ArrayList<>();
        if (this.pathAliases.isEmpty()) {

            for (String parentAlias : pathAliases) {

                fullPathAliases.add(parentAlias + PathHelper.sanitizeClassLevelPath(ownUrl));
            }
        }else if(pathAliases.isEmpty()){
            fullPathAliases.addAll(this.pathAliases);
        }else{
            for (String ownAlias : this.pathAliases) {
                for (String parentAlias : pathAliases) {
                    fullPathAliases.add(parentAlias + ownAlias);
                }
            }
        }
        // The caller's list is cleared and refilled in place rather than returned, because that is
        // how the result reaches each recursive caller.
        pathAliases.clear();
        pathAliases.addAll(fullPathAliases);
    }

    /**
     * True if this node or any ancestor is implemented by the named class.
     */
    public boolean usesAsSubResourceIntermediate(String className) {
        if (getParentData() != null) {
            return getImplementingClassName().equals(className) || getParentData().usesAsSubResourceIntermediate(className);
        } else {
            return getImplementingClassName().equals(className);
        }
    }

    /**
     * The set is built from the root downward, so it holds each node in the chain, including this
     * one, whose key group matches.
     */
    public Set<SubResourceParentData> getSubResourceParentDatasMatching(List<String> javadocKeyGroup) {
        //fetch path/method combinations of parents
        Set<SubResourceParentData> fromParent = getParentData() != null ? getParentData().getSubResourceParentDatasMatching(javadocKeyGroup) : new HashSet<SubResourceParentData>();

        // Match the own methodname/url
        if (matchesJavadocKeyGroup(javadocKeyGroup)) {
            fromParent.add(this);
        }

        return fromParent;
    }

    public boolean hasSubResourceParentDatasMatching(SubResourceParentData needle) {
        if (needle == null) {
            return false;
        }
        // A match needs the same key, method name and class name, not the same object, so a node
        // with equal values on another chain also matches.
        if (this.getKey().equals(needle.getKey())
                && this.getImplementingMethodName().equals(needle.getImplementingMethodName())
                && this.getImplementingClassName().equals(needle.getImplementingClassName())) {
            return true;
        }

        return getParentData() != null && getParentData().hasSubResourceParentDatasMatching(needle);
    }
}
