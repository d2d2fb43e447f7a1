/*
 * Links REST interfaces that share one endpoint key into parent-child relations by class hierarchy
 * and method signature, then picks the most derived ones to document. Each new node is compared
 * with every node already present, so every pair is checked once, when the later of the two is
 * added.
 */
package com.aldevex.miredot.model.restprojectmodel;

import com.aldevex.miredot.model.RestInterface;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class InheritanceGraph {

    protected Set<InheritanceNode> nodes = new HashSet<>();

    public void addInterface(RestInterface ri) {
        InheritanceNode newNode = new InheritanceNode(ri);

        for (InheritanceNode node : nodes) {
            // When both directions hold, as for two interfaces on the same class and method, only
            // the new node is made the parent.
            if (newNode.isParentOf(node)) {
                node.addAsParent(newNode);
            } else if (newNode.isChildOf(node)) {
                node.addAsChild(newNode);
            }
        }
        nodes.add(newNode);
    }

    public List<RestInterface> getInterfacesToDocument() {
        List<RestInterface> result = new ArrayList<RestInterface>();
        for (InheritanceNode node : nodes) {
            if (!node.hasChildren()) {
                // LEAF NODE - always document
                // if no childeren exist, take the base class as artifact
                RestInterface restInterface = node.getRestInterface();
                restInterface.setDefiningArtifact(node.getDefiningArtifact());

                result.add(restInterface);
            }
        }
        return result;
    }
}
