// Stands in for the AMF / webapi-parser library (amf.client.*, webapi.*), which no registry serves: only what the RAML 1.0 writer calls.
package amf.client.model.domain;

import java.util.Map;

/** A property of an object type: its name and the shape of its values. */
public class PropertyShape extends Shape {
    private Shape range;

    public PropertyShape withRange(Shape range) {
        this.range = range;
        return this;
    }

    @Override
    Map<String, Object> facets() {
        return range.toRaml();
    }
}
