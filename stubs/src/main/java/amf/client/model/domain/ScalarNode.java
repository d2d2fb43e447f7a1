// Stands in for the AMF / webapi-parser library (amf.client.*, webapi.*), which no registry serves: only what the RAML 1.0 writer calls.
package amf.client.model.domain;

/** A scalar value, e.g. one value of an enumeration; RAML takes its data type from the enclosing shape. */
public class ScalarNode {
    final String value;

    private ScalarNode(String value) {
        this.value = value;
    }

    public static ScalarNode build(String value, String dataType) {
        return new ScalarNode(value);
    }
}
