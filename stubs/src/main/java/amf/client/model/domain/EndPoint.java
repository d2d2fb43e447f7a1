// Stands in for the AMF / webapi-parser library (amf.client.*, webapi.*), which no registry serves: only what the RAML 1.0 writer calls.
package amf.client.model.domain;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** A resource path with its URI parameters and operations. */
public class EndPoint extends DomainElement {
    final String path;
    private List<Parameter> parameters = new ArrayList<>();
    List<Operation> operations = new ArrayList<>();

    EndPoint(String path) {
        this.path = path.startsWith("/") ? path : "/" + path;
    }

    public EndPoint withParameters(List<Parameter> parameters) {
        this.parameters = parameters;
        return this;
    }

    public EndPoint withOperations(List<Operation> operations) {
        this.operations = operations;
        return this;
    }

    @Override
    public Map<String, Object> toRaml() {
        Map<String, Object> node = node("uriParameters", Parameter.byBinding(parameters, "path"));
        node.putAll(byKey(operations, o -> o.method));
        return node;
    }
}
