/*
 * Holds one REST interface with links to the nodes it inherits from and the nodes that override
 * it, and resolves the artifact defining the endpoint. Parent and child sets stay mirrored because
 * addAsChild delegates to addAsParent, which updates both sides.
 */
package com.aldevex.miredot.model.restprojectmodel;

import com.aldevex.miredot.application.MireDotPlugin;
import com.aldevex.miredot.model.RestInterface;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

public class InheritanceNode {
    protected RestInterface restInterface;
    protected Set<InheritanceNode> children = new HashSet<>();
    protected Set<InheritanceNode> parents = new HashSet<>();

    public InheritanceNode(RestInterface restInterface) {
        this.restInterface = restInterface;
    }

    /**
     * Parent when its class equals or is a supertype of the other's and method name and parameter
     * types match exactly, e.g. an interface method and the same-signature method in its
     * implementing class.
     */
    public boolean isParentOf(InheritanceNode other) {
        return restInterface.getImplementingClass().isAssignableFrom(other.restInterface.getImplementingClass()) &&
                restInterface.getImplementingMethodName().equals(other.restInterface.getImplementingMethodName()) &&
                Arrays.equals(restInterface.getImplementingMethod().getParameterTypes(),
                        other.restInterface.getImplementingMethod().getParameterTypes());
    }

    public boolean isChildOf(InheritanceNode other) {
        return other.isParentOf(this);
    }

    /**
     * param becomes a parent of this.
     */
    public void addAsParent(InheritanceNode parent) {
        parents.add(parent);
        parent.children.add(this);
    }

    /**
     * param becomes a child of this.
     */
    public void addAsChild(InheritanceNode child) {
        child.addAsParent(this);
    }

    public boolean hasChildren() {
        return !children.isEmpty();
    }

    public RestInterface getRestInterface() {
        return restInterface;
    }

    public String getDefiningArtifact() {
        // Follows the first parent up to a node without parents, then asks the plugin's project
        // class set for that class's module; with several parents the pick follows HashSet order.
        if (parents.isEmpty()) {
            return MireDotPlugin.getProjectClassSet() == null ? null :
                MireDotPlugin.getProjectClassSet().getModuleForClass(restInterface.getImplementingClass());
        } else {
            return parents.iterator().next().getDefiningArtifact();
        }
    }
}
