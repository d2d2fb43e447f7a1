// Stands in for the AMF / webapi-parser library (amf.client.*, webapi.*), which no registry serves: only what the RAML 1.0 writer calls.
package webapi;

import java.util.concurrent.CompletableFuture;

/** Entry point of the library; this stand-in needs no start-up work, so its future is already complete. */
public class WebApiParser {

    public static CompletableFuture<Void> init() {
        return CompletableFuture.completedFuture(null);
    }
}
