// Stands in for the AMF / webapi-parser library (amf.client.*, webapi.*), which no registry serves: only what the RAML 1.0 writer calls.
package amf.client.model.domain;

import java.util.Map;

/** A type given by an external schema text (here a JSON schema). */
public class SchemaShape extends Shape {
    private String mediaType;
    private String raw;

    public SchemaShape withMediatype(String mediaType) {
        this.mediaType = mediaType;
        return this;
    }

    public SchemaShape withRaw(String raw) {
        this.raw = raw;
        return this;
    }

    @Override
    String externalSchema() {
        return raw;
    }

    @Override
    Map<String, Object> facets() {
        return node("type", raw);
    }
}
