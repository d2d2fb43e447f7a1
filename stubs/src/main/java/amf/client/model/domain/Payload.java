// Stands in for the AMF / webapi-parser library (amf.client.*, webapi.*), which no registry serves: only what the RAML 1.0 writer calls.
package amf.client.model.domain;

/** A body of one media type; without a schema it renders as type any. */
public class Payload extends DomainElement {
    String mediaType;
    private Shape schema;

    public Payload withMediaType(String mediaType) {
        this.mediaType = mediaType;
        return this;
    }

    public Payload withSchema(Shape schema) {
        this.schema = schema;
        return this;
    }

    @Override
    public Object toRaml() {
        return schema == null ? "any" : schema.toRaml();
    }
}
