// Stand-in for the address service that Hardware > Netzwerk > WAN-IP asks (checkip.amazonaws.com),
// which these machines can't reach. Like the real service, it answers every GET with the address
// of the client that called it, as seen from the connection, and a line break.
// Run with the JDK alone: java stubs/CheckIpServer.java PORT (0 takes a free port; the first line
// printed names the port in use).
import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

public class CheckIpServer {
  public static void main(String[] args) throws Exception {
    HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", Integer.parseInt(args[0])), 0);
    server.createContext("/", exchange -> {
      byte[] body = (exchange.getRemoteAddress().getAddress().getHostAddress() + "\n").getBytes(StandardCharsets.US_ASCII);
      exchange.getResponseHeaders().set("Content-Type", "text/plain");
      exchange.sendResponseHeaders(200, body.length);
      try (OutputStream out = exchange.getResponseBody()) {
        out.write(body);
      }
    });
    server.start();
    System.out.println("CheckIpServer listening on 127.0.0.1:" + server.getAddress().getPort());
  }
}
