/*
 * Builds a tree of resources from REST interfaces. Each interface path is parsed into a template,
 * its slash elements are dropped, and the remaining elements become a chain of child nodes under
 * an empty root. The node at the end of the chain stores the creator's value for that interface in
 * a list keyed by HTTP method. createTree is the only public entry, and the private addToTree
 * overloads call each other, consuming the element list from the front until it is empty. Children
 * and methods keep insertion order because both maps are LinkedHashMaps.
 */
package com.aldevex.miredot.resourcetree;

import com.aldevex.miredot.application.MireDotPlugin;
import com.aldevex.miredot.model.HttpMethod;
import com.aldevex.miredot.model.RestInterface;
import com.aldevex.miredot.pathmatching.factories.PathTemplateFactory;
import com.aldevex.miredot.pathmatching.matcher.PathElement;
import com.aldevex.miredot.pathmatching.matcher.PathElementType;
import com.aldevex.miredot.pathmatching.matcher.PathTemplate;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ResourceNode<T> {
    /**
     * Children keyed by path element. A lookup on an element that is already present reuses that
     * child, so paths with the same leading elements share nodes.
     */
    private Map<PathElement, ResourceNode<T>> subResources = new LinkedHashMap<>();
    /**
     * Values per HTTP method at this node. It holds a list because several interfaces or paths can
     * land on one node with the same method, and each adds one entry.
     */
    private Map<HttpMethod, List<T>> nodes = new LinkedHashMap<>();

    public Map<PathElement, ResourceNode<T>> getSubResources() {
        return subResources;
    }

    public Map<HttpMethod, List<T>> getNodes() {
        return nodes;
    }

    /**
     * Each path of each interface gets its own branch, so an interface with two paths yields two
     * values from the creator. An empty collection gives a root with no children and no values.
     */
    public static <T> ResourceNode<T> createTree(Collection<RestInterface> interfaces, ResourceNodeElementCreator<T> creator) {
        ResourceNode<T> root = new ResourceNode<>();
        PathTemplateFactory factory = new PathTemplateFactory();

        for (RestInterface ri : interfaces) {
            for (String path : ri.getPaths()) {
                createRestInterfaceBranch(creator, root, factory, ri, path);
            }
        }

        return root;
    }

    private static <T> void createRestInterfaceBranch(ResourceNodeElementCreator<T> creator, ResourceNode<T> root, PathTemplateFactory factory, RestInterface ri, String path) {
        PathTemplate template = factory.createObject(path);
        // A path the factory cannot parse yields null. It is logged and skipped, and the tree is
        // left unchanged.
        if (template == null) {
            MireDotPlugin.getLogger().warn("'" + path + "' is an invalid path, ignored in raml output.");
            return;
        }

        List<PathElement> elements = removeSlashes(template.getElements());
        // If only slashes remain, as for a root path, the list is empty and the value goes on the
        // root itself.
        if (elements.isEmpty()) {
            addToTree(root, ri.getHttpOperation(), creator.create(ri));
        } else {
            addToTree(root.subResources, elements, ri, creator);
        }
    }

    /**
     * Removes SLASH elements through the iterator and returns the same list. The list passed in is
     * changed, not copied, so it must support removal.
     */
    private static List<PathElement> removeSlashes(List<PathElement> elements) {
        Iterator<PathElement> iter = elements.iterator();

        while (iter.hasNext()) {
            PathElement el = iter.next();
            if (el.getType() == PathElementType.SLASH) {
                iter.remove();
            }
        }

        return elements;
    }

    /**
     * Finds or creates the child for the first element, then hands over to the node overload,
     * which drops that element. Example: with non-slash elements [x, y], x maps to a child of the
     * root and y to a child of that child, and the value lands on the y node.
     */
    private static <T> void addToTree(Map<PathElement, ResourceNode<T>> nodes, List<PathElement> elements, RestInterface ri, ResourceNodeElementCreator<T> creator) {
        if (nodes.containsKey(elements.get(0))) {
            addToTree(nodes.get(elements.get(0)), elements, ri, creator);
        } else {
            ResourceNode newNode = new ResourceNode();
            nodes.put(elements.get(0), newNode);
            addToTree(newNode, elements, ri, creator);
        }
    }

    private static <T> void addToTree(ResourceNode<T> node, List<PathElement> elements, RestInterface ri, ResourceNodeElementCreator<T> creator) {
        // Dropping the head here, after the map lookup has used it, moves the recursion one level
        // down. The list shrinks by one per level and runs out at the node for the last element.
        elements.remove(0);

        if (elements.isEmpty()) {
            addToTree(node, ri.getHttpOperation(), creator.create(ri));
        } else {
            addToTree(node.subResources, elements, ri, creator);
        }
    }

    /**
     * Appends to the method's list, creating a one-element list the first time that method is seen
     * at this node.
     */
    private static <T> void addToTree(ResourceNode<T> node, HttpMethod method, T el) {
        if (node.nodes.containsKey(method)) {
            node.nodes.get(method).add(el);
        } else {
            List<T> tmp = new ArrayList<>();
            tmp.add(el);
            node.nodes.put(method, tmp);
        }
    }
}
