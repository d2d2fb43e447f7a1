// Stands in for the AMF / webapi-parser library (amf.client.*, webapi.*), which no registry serves: only what the RAML 1.0 writer calls.
package amf.client.render;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;

import webapi.WebApiDocument;

/** Renders a document as RAML 1.0 YAML. */
public class Raml10Renderer {

    public CompletableFuture<String> generateString(WebApiDocument document, RenderOptions options) {
        StringBuilder out = new StringBuilder("#%RAML 1.0\n");
        write(out, document.toRaml(), 0, options.prettyPrint);
        return CompletableFuture.completedFuture(out.toString());
    }

    private static void write(StringBuilder out, Map<?, ?> node, int indent, boolean pretty) {
        String spaces = " ".repeat(indent);
        for (Map.Entry<?, ?> entry : node.entrySet()) {
            String key = entry.getKey().toString();
            out.append(spaces).append(key.matches("\\d+") ? key : scalar(key)).append(':');
            Object value = entry.getValue();
            if (value instanceof Map && !((Map<?, ?>) value).isEmpty()) {
                out.append('\n');
                write(out, (Map<?, ?>) value, indent + 2, pretty);
                continue;
            }
            if (value instanceof Map) {
                out.append(" {}");
            } else if (value instanceof List) {
                ((List<?>) value).forEach(item -> out.append('\n').append(spaces).append("  - ").append(scalar(item.toString())));
            } else if (pretty && value instanceof String && ((String) value).contains("\n") && !((String) value).startsWith(" ")) {
                out.append(" |-");
                ((String) value).replace("\r", "").lines().forEach(line -> out.append('\n').append(spaces).append("  ").append(line));
            } else {
                out.append(' ').append(value instanceof String ? scalar((String) value) : value);
            }
            out.append('\n');
        }
    }

    /** Plain when YAML reads it back as the same string, else double-quoted with escapes. */
    private static String scalar(String text) {
        if (text.matches("[\\w/(][\\w./{}()-]*") && !text.matches("(?i)true|false|null|yes|no|on|off|[-+.\\d]+(e[-+]?\\d+)?")) {
            return text;
        }
        StringBuilder quoted = new StringBuilder("\"");
        for (char c : text.toCharArray()) {
            switch (c) {
                case '"', '\\' -> quoted.append('\\').append(c);
                case '\n' -> quoted.append("\\n");
                case '\t' -> quoted.append("\\t");
                default -> quoted.append(c < ' ' ? String.format("\\u%04x", (int) c) : String.valueOf(c));
            }
        }
        return quoted.append('"').toString();
    }
}
