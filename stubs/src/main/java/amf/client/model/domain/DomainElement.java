// Stands in for the AMF / webapi-parser library (amf.client.*, webapi.*), which no registry serves: only what the RAML 1.0 writer calls.
package amf.client.model.domain;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

/** An element of the API model that renders itself as a RAML 1.0 node (maps, lists, strings, booleans). */
public abstract class DomainElement {

    public abstract Object toRaml();

    /** A node of the given key/value pairs, leaving out null values and empty maps or lists. */
    public static Map<String, Object> node(Object... keyValues) {
        Map<String, Object> node = new LinkedHashMap<>();
        for (int i = 0; i < keyValues.length; i += 2) {
            Object value = keyValues[i + 1];
            if (value != null && !(value instanceof Map && ((Map<?, ?>) value).isEmpty())
                    && !(value instanceof List && ((List<?>) value).isEmpty())) {
                node.put((String) keyValues[i], value);
            }
        }
        return node;
    }

    /** The elements rendered under their keys, in the order they were added. */
    public static <T extends DomainElement> Map<String, Object> byKey(List<T> elements, Function<T, String> key) {
        Map<String, Object> node = new LinkedHashMap<>();
        elements.forEach(element -> node.put(key.apply(element), element.toRaml()));
        return node;
    }
}
