// Stands in for the AMF / webapi-parser library (amf.client.*, webapi.*), which no registry serves: only what the RAML 1.0 writer calls.
package amf.client.model.domain;

import java.util.Map;

/** A data type; a shape linked to a declaration renders as the declaration's name. */
public abstract class Shape extends DomainElement {
    String name;
    private String description;
    private String linkLabel;
    private Shape linkTarget;
    private String defaultStr;

    public Shape withName(String name) {
        this.name = name;
        return this;
    }

    public String name() {
        return name;
    }

    public Shape withDescription(String description) {
        this.description = description;
        return this;
    }

    public Shape withLinkLabel(String linkLabel) {
        this.linkLabel = linkLabel;
        return this;
    }

    public Shape withLinkTarget(Shape linkTarget) {
        this.linkTarget = linkTarget;
        return this;
    }

    public Shape withDefaultStr(String defaultStr) {
        this.defaultStr = defaultStr;
        return this;
    }

    /** The JSON schema text when this shape is given by one, else null. */
    String externalSchema() {
        return linkTarget == null ? null : linkTarget.externalSchema();
    }

    /** The type's own facets, used when the shape links to no declaration. */
    abstract Map<String, Object> facets();

    @Override
    public Map<String, Object> toRaml() {
        Map<String, Object> node = linkTarget != null ? node("type", linkLabel) : facets();
        node.putAll(node("description", description, "default", defaultStr));
        return node;
    }
}
