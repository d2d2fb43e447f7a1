// Stands in for the AMF / webapi-parser library (amf.client.*, webapi.*), which no registry serves: only what the RAML 1.0 writer calls.
package amf.client.model.domain;

import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

/** A named parameter bound to the path, query, a header or a cookie. */
public class Parameter extends DomainElement {
    String name;
    private String binding;
    private String description;
    private Shape schema;
    private boolean required;

    public Parameter withName(String name) {
        this.name = name;
        return this;
    }

    public Parameter withBinding(String binding) {
        this.binding = binding;
        return this;
    }

    public Parameter withDescription(String description) {
        this.description = description;
        return this;
    }

    public Parameter withSchema(Shape schema) {
        this.schema = schema;
        return this;
    }

    public Parameter withRequired(boolean required) {
        this.required = required;
        return this;
    }

    public Shape schema() {
        return schema;
    }

    @Override
    public Map<String, Object> toRaml() {
        Map<String, Object> node = schema == null ? node() : schema.toRaml();
        node.putAll(node("description", description, "required", required));
        return node;
    }

    static Map<String, Object> byBinding(List<Parameter> parameters, String binding) {
        return byKey(parameters.stream().filter(p -> binding.equals(p.binding)).collect(Collectors.toList()), p -> p.name);
    }
}
