// Stands in for the AMF / webapi-parser library (amf.client.*, webapi.*), which no registry serves: only what the RAML 1.0 writer calls.
package amf.client.render;

/** Rendering options: pretty printing writes multi-line texts (such as JSON schemas) as YAML literal blocks. */
public class RenderOptions {
    boolean prettyPrint;

    public RenderOptions withPrettyPrint() {
        prettyPrint = true;
        return this;
    }
}
