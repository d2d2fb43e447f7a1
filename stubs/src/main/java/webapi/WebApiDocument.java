// Stands in for the AMF / webapi-parser library (amf.client.*, webapi.*), which no registry serves: only what the RAML 1.0 writer calls.
package webapi;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import amf.client.model.domain.DomainElement;
import amf.client.model.domain.Shape;
import amf.client.model.domain.WebApi;

/** A document: the API it encodes and the types it declares. */
public class WebApiDocument {
    private WebApi encodes;
    private final List<Shape> declarations = new ArrayList<>();

    public WebApiDocument withEncodes(WebApi encodes) {
        this.encodes = encodes;
        return this;
    }

    public WebApiDocument withDeclaredElement(Shape declaration) {
        declarations.add(declaration);
        return this;
    }

    /** The declared shape of that name, or null. */
    public Shape getDeclarationByName(String name) {
        return declarations.stream().filter(d -> name.equals(d.name())).findFirst().orElse(null);
    }

    /** The document as a RAML 1.0 node: title and base URI, declared types, then the rest of the API. */
    public Map<String, Object> toRaml() {
        Map<String, Object> api = encodes == null ? new LinkedHashMap<>() : encodes.toRaml();
        Map<String, Object> root = DomainElement.node("title", api.remove("title"), "baseUri", api.remove("baseUri"),
                "types", DomainElement.byKey(declarations, Shape::name));
        root.putAll(api);
        return root;
    }
}
