// Stands in for the AMF / webapi-parser library (amf.client.*, webapi.*), which no registry serves: only what the RAML 1.0 writer calls.
package amf.client.model.domain;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** An object type with named properties. */
public class NodeShape extends Shape {
    private List<PropertyShape> properties = new ArrayList<>();

    public NodeShape withProperties(List<PropertyShape> properties) {
        this.properties = properties;
        return this;
    }

    @Override
    Map<String, Object> facets() {
        return node("type", "object", "properties", byKey(properties, Shape::name));
    }
}
