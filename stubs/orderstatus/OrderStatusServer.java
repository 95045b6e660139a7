// Stand-in for the order-status server that PayUtils asks, which can't be had: an HTTP server on
// loopback that reports every order unpaid ("error": 1) unless a test's own call marks it paid
// ("error": 0). The app reaches it through the JVM's http.proxyHost and http.proxyPort settings.
package orderstatus;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class OrderStatusServer {
    private final HttpServer server;
    private final Set<String> paidOrders = ConcurrentHashMap.newKeySet();

    public OrderStatusServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                boolean paid = paidOrders.contains(orderId(exchange.getRequestURI().getRawQuery()));
                byte[] body = ("{\"error\":" + (paid ? 0 : 1) + "}").getBytes(StandardCharsets.UTF_8);
                exchange.sendResponseHeaders(200, body.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(body);
                }
            }
        });
        server.start();
    }

    private static String orderId(String query) {
        for (String pair : query == null ? new String[0] : query.split("&")) {
            if (pair.startsWith("orderId=")) {
                return URLDecoder.decode(pair.substring("orderId=".length()), StandardCharsets.UTF_8);
            }
        }
        return "";
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    /** For tests: from now on the server reports this order paid. */
    public void markPaid(String orderId) {
        paidOrders.add(orderId);
    }

    public void stop() {
        server.stop(0);
    }
}
