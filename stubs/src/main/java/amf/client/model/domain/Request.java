// Stands in for the AMF / webapi-parser library (amf.client.*, webapi.*), which no registry serves: only what the RAML 1.0 writer calls.
package amf.client.model.domain;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** The request of an operation: query, header and cookie parameters and the bodies per media type. */
public class Request extends DomainElement {
    final List<Parameter> parameters = new ArrayList<>();
    private List<Payload> payloads = new ArrayList<>();

    public Parameter withQueryParameter(String name) {
        return add(name, "query");
    }

    public Parameter withHeader(String name) {
        return add(name, "header");
    }

    public Parameter withCookieParameter(String name) {
        return add(name, "cookie");
    }

    private Parameter add(String name, String binding) {
        Parameter parameter = new Parameter().withName(name).withBinding(binding);
        parameters.add(parameter);
        return parameter;
    }

    public Request withPayloads(List<Payload> payloads) {
        this.payloads = payloads;
        return this;
    }

    /** RAML 1.0 has no cookie parameters: they go into the (cookieParameters) annotation that WebApi declares. */
    @Override
    public Map<String, Object> toRaml() {
        return node("queryParameters", Parameter.byBinding(parameters, "query"),
                "headers", Parameter.byBinding(parameters, "header"),
                "(cookieParameters)", Parameter.byBinding(parameters, "cookie"),
                "body", byKey(payloads, p -> p.mediaType));
    }
}
