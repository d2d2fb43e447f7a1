// Stands in for the AMF / webapi-parser library (amf.client.*, webapi.*), which no registry serves: only what the RAML 1.0 writer calls.
package amf.client.model.domain;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** One HTTP method of an endpoint. */
public class Operation extends DomainElement {
    String method;
    private String description;
    Request request;
    private List<Response> responses = new ArrayList<>();

    public Operation withMethod(String method) {
        this.method = method;
        return this;
    }

    public Operation withDescription(String description) {
        this.description = description;
        return this;
    }

    public Operation withRequest(Request request) {
        this.request = request;
        return this;
    }

    public Operation withResponses(List<Response> responses) {
        this.responses = responses;
        return this;
    }

    @Override
    public Map<String, Object> toRaml() {
        Map<String, Object> node = node("description", description);
        if (request != null) {
            node.putAll(request.toRaml());
        }
        node.putAll(node("responses", byKey(responses, r -> r.statusCode)));
        return node;
    }
}
