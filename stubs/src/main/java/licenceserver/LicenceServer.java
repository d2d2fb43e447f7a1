package licenceserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the online licensing server to which the plugin's online licensing
 * (license/PortalCommunicator) posts its build request; onlineLicensing.properties points at it.
 * It knows no organisations and signs nothing: every build request is refused with 404 Not Found,
 * so the plugin runs its own refusal path (offline cache, then the licence error). Each request is
 * printed with its request target, which is an absolute URI when it came through a proxy.
 * Start: java -cp stubs/target/stubs-1.0-SNAPSHOT.jar licenceserver.LicenceServer [port, default 8642]
 */
public class LicenceServer {
    private static final Pattern BUILDS = Pattern.compile("/licence/organizations/([^/]+)/builds");

    public static void main(String[] args) throws IOException {
        HttpServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8642);
        System.out.println("Licence server stand-in on http://localhost:" + server.getAddress().getPort() + "/, refusing every build request");
    }

    /** Port 0 takes a free port. */
    public static HttpServer start(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext("/", LicenceServer::refuse);
        server.start();
        return server;
    }

    private static void refuse(HttpExchange exchange) throws IOException {
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        String request = exchange.getRequestMethod() + " " + exchange.getRequestURI();
        System.out.println(request + " [" + exchange.getRequestHeaders().getFirst("Content-Type") + "] " + body);
        Matcher builds = BUILDS.matcher(exchange.getRequestURI().getPath());
        String reason = builds.matches() && exchange.getRequestMethod().equals("POST")
                ? "Build refused: organization " + builds.group(1) + " has no subscription here."
                : "No such resource.";
        byte[] answer = (reason + " Request: " + request).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "text/plain; charset=UTF-8");
        exchange.sendResponseHeaders(404, answer.length);
        exchange.getResponseBody().write(answer);
        exchange.close();
    }
}
