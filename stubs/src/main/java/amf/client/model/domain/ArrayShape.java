// Stands in for the AMF / webapi-parser library (amf.client.*, webapi.*), which no registry serves: only what the RAML 1.0 writer calls.
package amf.client.model.domain;

import java.util.Map;

/** An array type with one item shape. */
public class ArrayShape extends Shape {
    private Shape items;

    public ArrayShape withItems(Shape items) {
        this.items = items;
        return this;
    }

    /** RAML 1.0 has no arrays of types given by a JSON schema: such an array is a JSON schema itself. */
    @Override
    String externalSchema() {
        String item = items == null ? null : items.externalSchema();
        return item == null ? null : "{\n  \"type\" : \"array\",\n  \"items\" : " + item.replace("\n", "\n  ") + "\n}";
    }

    @Override
    Map<String, Object> facets() {
        String schema = externalSchema();
        return schema != null ? node("type", schema) : node("type", "array", "items", items == null ? null : items.toRaml());
    }
}
