/*
 * Mirrors a ResourceNode tree of RestInterfaceQuality values as a tree of plain maps and lists,
 * built recursively by the constructor. Each node gathers the quality entries from every
 * collection of its source node into one flat list. It also turns each sub-resource into a child
 * QualityNode keyed by its path element's string form.
 */
package com.aldevex.miredot.license.transferobjects;

import com.aldevex.miredot.pathmatching.matcher.PathElement;
import com.aldevex.miredot.resourcetree.ResourceNode;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class QualityNode {

    /**
     * Starts at 1 and changes only through the setter.
     */
    private int version = 1;

    private Map<String, QualityNode> subResources;

    private List<RestInterfaceQuality> nodes;

    public QualityNode(ResourceNode<RestInterfaceQuality> node) {
        this.subResources = new HashMap<String, QualityNode>();
        this.nodes = new ArrayList<RestInterfaceQuality>();

        for (Collection<RestInterfaceQuality> list : node.getNodes().values()) {
            nodes.addAll(list);
        }

        for (Map.Entry<PathElement, ResourceNode<RestInterfaceQuality>> entry : node.getSubResources().entrySet()) {
            // If two path elements print as the same string, put keeps only the child added later.
            subResources.put(entry.getKey().toString(), new QualityNode(entry.getValue()));
        }
    }

    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public Map<String, QualityNode> getSubResources() {
        return subResources;
    }

    public void setSubResources(Map<String, QualityNode> subResources) {
        this.subResources = subResources;
    }

    public List<RestInterfaceQuality> getNodes() {
        return nodes;
    }

    public void setNodes(List<RestInterfaceQuality> nodes) {
        this.nodes = nodes;
    }
}
