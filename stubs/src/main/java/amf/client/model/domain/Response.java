// Stands in for the AMF / webapi-parser library (amf.client.*, webapi.*), which no registry serves: only what the RAML 1.0 writer calls.
package amf.client.model.domain;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** A response of one status code with its bodies per media type. */
public class Response extends DomainElement {
    String statusCode;
    private String description;
    private List<Payload> payloads = new ArrayList<>();

    public Response withStatusCode(String statusCode) {
        this.statusCode = statusCode;
        return this;
    }

    public Response withDescription(String description) {
        this.description = description;
        return this;
    }

    public Response withPayloads(List<Payload> payloads) {
        this.payloads = payloads;
        return this;
    }

    @Override
    public Map<String, Object> toRaml() {
        return node("description", description, "body", byKey(payloads, p -> p.mediaType));
    }
}
