// Replacement for the entitlement service: a small HTTP server (the JDK's com.sun.net.httpserver) on
// localhost that signs devices in by user name and password against the accounts data file
// (accounts.properties beside this file), signs them out, and answers their entitlements (product
// ids), the offers and the integrators; its web sign-in page redirects to the app's aemm://auth
// callback with the result. Run: java entitlementservice.EntitlementServer [port [data file]].
package entitlementservice;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Scanner;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class EntitlementServer {
    public static final String DATA_FILE = "stubs/entitlementservice/accounts.properties";

    private final Properties _data = new Properties();
    /** Device id (uuid) to the user name signed in on it. */
    private final Map<String, String> _sessions = new HashMap<>();
    private final AtomicInteger _requestIds = new AtomicInteger();
    private final HttpServer _server;

    /**
     * Starts the server on the port (0 = a free one) with the accounts data file.
     */
    public EntitlementServer(int port, String dataFile) throws IOException {
        try (InputStream in = new FileInputStream(dataFile)) {
            _data.load(in);
        }
        _server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        _server.createContext("/", this::handle);
        _server.start();
    }

    public static void main(String[] args) throws IOException {
        new EntitlementServer(args.length > 0 ? Integer.parseInt(args[0]) : 8766,
                args.length > 1 ? args[1] : DATA_FILE);
    }

    /** The base URL the app's EntitlementServiceUrl setting names. */
    public String getBaseUrl() {
        return "http://localhost:" + _server.getAddress().getPort() + "/";
    }

    public void stop() {
        _server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        Map<String, String> params = parse(exchange.getRequestURI().getRawQuery());
        if ("POST".equals(exchange.getRequestMethod())) {
            Scanner body = new Scanner(exchange.getRequestBody(), "UTF-8").useDelimiter("\\A");
            params.putAll(parse(body.hasNext() ? body.next() : null));
        }
        String uuid = params.get("uuid");
        String password = _data.getProperty("password." + params.get("userName"));
        boolean passwordMatches = password != null && password.equals(params.get("password"));
        switch (exchange.getRequestURI().getPath()) {
            case "/integrators":
                respond(exchange, 200, "{\"authentication\":" + quote(_data.getProperty("authentication"))
                        + ",\"signedIn\":" + (user(uuid) != null) + "}");
                break;
            case "/signin":
                if (passwordMatches) {
                    signIn(uuid, params.get("userName"));
                }
                respond(exchange, passwordMatches ? 200 : 401, "{}");
                break;
            case "/signout":
                synchronized (_sessions) {
                    _sessions.remove(uuid);
                }
                respond(exchange, 200, "{}");
                break;
            case "/entitlements":
                String user = user(uuid);
                List<String> productIds = new ArrayList<>();
                if (user != null) {
                    for (String productId : _data.getProperty("entitlements." + user, "").split(",")) {
                        productIds.add(quote(productId));
                    }
                }
                respond(exchange, 200, "{\"productIds\":[" + String.join(",", productIds) + "]}");
                break;
            case "/offers":
                List<String> offers = new ArrayList<>();
                for (String productId : params.get("productIds").split(",")) {
                    if (_data.getProperty("offer." + productId) != null) {
                        offers.add(quote(productId) + ":" + quote(_data.getProperty("offer." + productId)));
                    }
                }
                respond(exchange, 200, "{" + String.join(",", offers) + "}");
                break;
            case "/webauth":
                if ("GET".equals(exchange.getRequestMethod())) {
                    respondSignInPage(exchange, params);
                    break;
                }
                Map<String, String> result = new HashMap<>();
                result.put("requestId", String.valueOf(_requestIds.incrementAndGet()));
                if ("cancel".equals(params.get("action"))) {
                    result.put("errorCode", "user_cancelled");
                } else if (passwordMatches) {
                    signIn(uuid, params.get("userName"));
                } else {
                    result.put("errorCode", "error");
                    result.put("errorMessage", "Wrong user name or password");
                }
                exchange.getResponseHeaders().set("Location", expand(params.get("redirectUrl"), result));
                respond(exchange, 302, "");
                break;
            default:
                respond(exchange, 404, "{}");
        }
    }

    private void respondSignInPage(HttpExchange exchange, Map<String, String> params) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
        byte[] page = ("<html><body><form method=\"post\" action=\"webauth\">"
                + "<input type=\"hidden\" name=\"uuid\" value=\"" + escape(params.get("uuid")) + "\">"
                + "<input type=\"hidden\" name=\"redirectUrl\" value=\"" + escape(params.get("redirectUrl")) + "\">"
                + "<input name=\"userName\"><input name=\"password\" type=\"password\">"
                + "<button name=\"action\" value=\"signin\">Sign in</button>"
                + "<button name=\"action\" value=\"cancel\">Cancel</button>"
                + "</form></body></html>").getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(200, page.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(page);
        }
    }

    private void signIn(String uuid, String userName) {
        synchronized (_sessions) {
            _sessions.put(uuid, userName);
        }
    }

    private String user(String uuid) {
        synchronized (_sessions) {
            return _sessions.get(uuid);
        }
    }

    private static void respond(HttpExchange exchange, int status, String json) throws IOException {
        byte[] body = json.getBytes(StandardCharsets.UTF_8);
        if (!json.isEmpty()) {
            exchange.getResponseHeaders().set("Content-Type", "application/json");
        }
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static Map<String, String> parse(String encoded) throws UnsupportedEncodingException {
        Map<String, String> params = new HashMap<>();
        if (encoded != null) {
            for (String pair : encoded.split("&")) {
                String[] nameValue = pair.split("=", 2);
                params.put(URLDecoder.decode(nameValue[0], "UTF-8"),
                        nameValue.length > 1 ? URLDecoder.decode(nameValue[1], "UTF-8") : "");
            }
        }
        return params;
    }

    /** Expands the "{?a,b}" query expressions of a URI template; unset variables are left out. */
    private static String expand(String template, Map<String, String> vars) throws UnsupportedEncodingException {
        Matcher matcher = Pattern.compile("\\{\\?([^}]*)\\}").matcher(template);
        StringBuffer result = new StringBuffer();
        while (matcher.find()) {
            StringBuilder query = new StringBuilder();
            for (String name : Arrays.asList(matcher.group(1).split(","))) {
                if (vars.get(name) != null) {
                    query.append(query.length() == 0 ? "?" : "&").append(name).append('=')
                            .append(URLEncoder.encode(vars.get(name), "UTF-8").replace("+", "%20"));
                }
            }
            matcher.appendReplacement(result, Matcher.quoteReplacement(query.toString()));
        }
        return matcher.appendTail(result).toString();
    }

    private static String quote(String value) {
        return "\"" + value.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }

    private static String escape(String value) {
        return value.replace("&", "&amp;").replace("\"", "&quot;").replace("<", "&lt;");
    }
}
