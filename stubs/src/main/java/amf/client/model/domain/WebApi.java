// Stands in for the AMF / webapi-parser library (amf.client.*, webapi.*), which no registry serves: only what the RAML 1.0 writer calls.
package amf.client.model.domain;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** The API: its name, server and endpoints. */
public class WebApi extends DomainElement {
    private String name;
    private String server;
    private final List<EndPoint> endPoints = new ArrayList<>();

    public WebApi withName(String name) {
        this.name = name;
        return this;
    }

    public WebApi withServer(String server) {
        this.server = server;
        return this;
    }

    public EndPoint withEndPoint(String path) {
        EndPoint endPoint = new EndPoint(path);
        endPoints.add(endPoint);
        return endPoint;
    }

    @Override
    public Map<String, Object> toRaml() {
        boolean cookies = endPoints.stream().flatMap(e -> e.operations.stream())
                .anyMatch(o -> o.request != null && !Parameter.byBinding(o.request.parameters, "cookie").isEmpty());
        Map<String, Object> node = node("title", name, "baseUri", server,
                "annotationTypes", cookies ? node("cookieParameters", "object") : null);
        node.putAll(byKey(endPoints, e -> e.path));
        return node;
    }
}
