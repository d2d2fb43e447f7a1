// Stands in for the AMF / webapi-parser library (amf.client.*, webapi.*), which no registry serves: only what the RAML 1.0 writer calls.
package amf.client.model.domain;

import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

/** A scalar type named by an XML Schema data type URI, optionally limited to a list of values. */
public class ScalarShape extends Shape {
    private String dataType;
    private List<ScalarNode> values;

    public ScalarShape withDataType(String dataType) {
        this.dataType = dataType;
        return this;
    }

    public ScalarShape withValues(List<ScalarNode> values) {
        this.values = values;
        return this;
    }

    @Override
    Map<String, Object> facets() {
        String xsd = dataType == null ? "string" : dataType.substring(dataType.indexOf('#') + 1);
        String type = switch (xsd) {
            case "float", "double", "decimal" -> "number";
            case "int", "long" -> "integer";
            case "dateTime" -> "datetime";
            case "date" -> "date-only";
            default -> xsd;
        };
        return node("type", type, "enum", values == null ? null : values.stream().map(v -> v.value).collect(Collectors.toList()));
    }
}
