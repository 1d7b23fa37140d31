// Replacement for the content service: a small HTTP server that serves a publication, its
// collections (paged, and searched by keyword over titles), layouts, card templates, articles,
// article manifests and article files, and shared resources, from the data folder
// (data/content.properties, data/articles/<name>/ and data/sharedResources/<name>/), each with
// its versioned MIME type.
package contentservice;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Properties;

/**
 * The content service replacement. Every entity is kept in its latest version only: an href with
 * any version (or none) gets the latest one.
 */
public class ContentServer {
    static final String PUBLICATION = "application/vnd.adobe.publication+json; version=1";
    static final String VIEW = "application/vnd.adobe.view+json; version=2";
    static final String VIEW_ELEMENTS = "application/vnd.adobe.viewelements+json; version=2";
    static final String LAYOUT = "application/vnd.adobe.layout+json; version=1";
    static final String ARTICLE = "application/vnd.adobe.article+json; version=2";
    static final String CARD_TEMPLATE = "application/vnd.adobe.cardtemplate+json; version=1";
    static final String SEARCH = "application/vnd.adobe.search+json; version=2";
    static final String SEARCH_ELEMENTS = "application/vnd.adobe.searchelements+json; version=2";
    static final int PAGE_SIZE = 2;

    private final File _dataDir;
    private final Properties _content = new Properties();
    private final String _pub;
    private final HttpServer _server;

    /**
     * Loads the data folder and starts listening on localhost at the port (0: a free one).
     */
    public ContentServer(File dataDir, int port) throws IOException {
        _dataDir = dataDir;
        try (InputStream in = new FileInputStream(new File(dataDir, "content.properties"))) {
            _content.load(in);
        }
        _pub = _content.getProperty("publication.id");
        _server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        _server.createContext("/", this::handle);
        _server.start();
    }

    public int getPort() {
        return _server.getAddress().getPort();
    }

    /** The base URL the app's ContentServiceUrl setting takes. */
    public String getBaseUrl() {
        return "http://localhost:" + getPort() + "/";
    }

    public void stop() {
        _server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getRawPath();
            String query = exchange.getRequestURI().getQuery();
            int page = query != null && query.startsWith("page=") ? Integer.parseInt(query.substring(5)) : 1;
            String prefix = "/publication/" + _pub;
            if (!path.equals(prefix) && !path.startsWith(prefix + ";") && !path.startsWith(prefix + "/")) {
                send(exchange, 404, "text/plain", "Not found".getBytes("UTF-8"));
                return;
            }
            // [type, name, rest...] with the ";version=" of the name dropped
            List<String> parts = new ArrayList<>(Arrays.asList(path.substring(prefix.length()).split("/")));
            parts.remove(0);
            if (parts.isEmpty()) {
                sendJson(exchange, PUBLICATION, publication());
                return;
            }
            String type = parts.get(0);
            String name = parts.size() > 1 ? parts.get(1).split(";")[0] : "";
            if (type.equals("search")) {
                List<String> found = search(URLDecoder.decode(name, "UTF-8"));
                if (parts.size() == 2) {
                    sendJson(exchange, SEARCH, collection("search/" + name, found));
                } else {
                    sendJson(exchange, SEARCH_ELEMENTS, elements("search/" + name, found, page));
                }
                return;
            }
            String key = type + "/" + name;
            if (_content.getProperty(type + "." + name + ".version") == null) {
                send(exchange, 404, "text/plain", ("No " + key).getBytes("UTF-8"));
            } else if (parts.size() == 2) {
                sendJson(exchange, mimeTypeOf(type), descriptor(key));
            } else if (type.equals("collection") && parts.get(2).equals("elements")) {
                sendJson(exchange, VIEW_ELEMENTS, elements(key, list(key, "elements"), page));
            } else if ((type.equals("article") || type.equals("sharedResource")) && parts.size() == 4 && parts.get(2).startsWith("contents")) {
                sendArticleFile(exchange, type, name, parts.get(3));
            } else {
                send(exchange, 404, "text/plain", ("No " + path).getBytes("UTF-8"));
            }
        } catch (RuntimeException e) {
            send(exchange, 500, "text/plain", String.valueOf(e).getBytes("UTF-8"));
        }
    }

    /** A file of an article or shared resource (type), or its manifest, which lists its shared resources. */
    private void sendArticleFile(HttpExchange exchange, String kind, String article, String file) throws IOException {
        File dir = new File(new File(_dataDir, kind + "s"), article);
        if (file.equals("manifest")) {
            StringBuilder json = new StringBuilder("{\"resources\":[");
            String[] names = dir.list();
            Arrays.sort(names);
            for (String each : names) {
                byte[] bytes = Files.readAllBytes(new File(dir, each).toPath());
                json.append(json.charAt(json.length() - 1) == '[' ? "" : ",").append("{\"href\":").append(quote(each))
                        .append(",\"md5\":").append(quote(md5(bytes))).append(",\"length\":").append(bytes.length).append('}');
            }
            json.append("],\"sharedResources\":[");
            for (String shared : list(kind + "/" + article, "sharedResources")) {
                json.append(json.charAt(json.length() - 1) == '[' ? "" : ",").append("{\"id\":").append(quote(shared.split("/")[1]))
                        .append(",\"href\":").append(quote(href(shared) + "/contents/manifest")).append('}');
            }
            sendJson(exchange, "application/json", json.append("]}").toString());
            return;
        }
        File source = new File(dir, file);
        if (!source.isFile()) {
            send(exchange, 404, "text/plain", ("No " + file).getBytes("UTF-8"));
            return;
        }
        String contentType = file.endsWith(".html") ? "text/html" : file.endsWith(".css") ? "text/css"
                : file.endsWith(".js") ? "application/javascript" : "application/octet-stream";
        send(exchange, 200, contentType, Files.readAllBytes(source.toPath()));
    }

    private static String mimeTypeOf(String type) {
        switch (type) {
            case "collection": return VIEW;
            case "layout": return LAYOUT;
            case "article": return ARTICLE;
            case "cardTemplate": return CARD_TEMPLATE;
            default: return "application/json";
        }
    }

    private String publication() {
        String href = "/publication/" + _pub;
        String top = _content.getProperty("publication.topLevelContent");
        return "{\"entityType\":\"publication\",\"entityName\":" + quote(_pub)
                + ",\"version\":" + quote(_content.getProperty("publication.version"))
                + ",\"url\":" + quote(href + ";version=" + _content.getProperty("publication.version"))
                + ",\"title\":" + quote(_content.getProperty("publication.title"))
                + ",\"_links\":{\"latestVersion\":{\"href\":" + quote(href) + "},\"topLevelContent\":{\"href\":" + quote(hrefOf(top)) + "}}}";
    }

    /** The descriptor of a stored entity, "type/name". */
    private String descriptor(String key) throws IOException {
        String type = key.split("/")[0];
        if (type.equals("collection")) {
            return collection(key, list(key, "elements"));
        }
        StringBuilder json = head(key);
        StringBuilder links = new StringBuilder(",\"_links\":{\"latestVersion\":{\"href\":" + quote(href(key)) + "}");
        if (type.equals("article")) {
            links.append(",\"contentUrl\":{\"href\":").append(quote(href(key) + "/contents;version=" + version(key) + "/manifest")).append('}');
        } else if (type.equals("layout")) {
            links.append(",\"cardTemplates\":[");
            for (String template : list(key, "cardTemplates")) {
                links.append(links.charAt(links.length() - 1) == '[' ? "" : ",").append("{\"href\":").append(quote(hrefOf(template))).append('}');
            }
            links.append(']');
        }
        return json.append(links).append("}}").toString();
    }

    /** A collection or search result descriptor with the given elements. */
    private String collection(String key, List<String> elements) throws IOException {
        boolean isSearch = key.startsWith("search/");
        String name = key.substring(key.indexOf('/') + 1);
        StringBuilder json = isSearch
                ? new StringBuilder("{\"entityType\":\"search\",\"entityName\":" + quote(name) + ",\"url\":" + quote(href(key)) + ",\"isSearch\":true,\"searchKeyword\":" + quote(URLDecoder.decode(name, "UTF-8")))
                : head(key).append(",\"isSearch\":false");
        String openTo = _content.getProperty(key.replace('/', '.') + ".openTo");
        if (openTo != null) {
            json.append(",\"openTo\":").append(quote(openTo));
        }
        json.append(",\"elements\":{\"href\":").append(quote(href(key) + "/elements")).append(",\"totalNumberOfItems\":").append(elements.size()).append('}');
        if (!isSearch && !list(key, "productIds").isEmpty()) {
            json.append(",\"contentVisibilityResponse\":{\"hash\":").append(quote(md5(list(key, "productIds").toString().getBytes()))).append('}');
        }
        json.append(",\"_links\":{\"latestVersion\":{\"href\":").append(quote(href(key))).append('}');
        String layout = _content.getProperty(key.replace('/', '.') + ".layout");
        if (layout != null) {
            json.append(",\"layout\":{\"href\":").append(quote(hrefOf(layout))).append('}');
        }
        return json.append("}}").toString();
    }

    /** One page of a collection's elements, with a "next" link while more follow. */
    private String elements(String key, List<String> elements, int page) throws IOException {
        StringBuilder json = new StringBuilder("{\"totalNumberOfItems\":" + elements.size() + ",\"elements\":[");
        int from = Math.min((page - 1) * PAGE_SIZE, elements.size());
        int to = Math.min(from + PAGE_SIZE, elements.size());
        for (int i = from; i < to; i++) {
            json.append(i == from ? "" : ",").append(descriptor(elements.get(i)));
        }
        json.append("],\"_links\":{");
        if (to < elements.size()) {
            json.append("\"next\":{\"href\":").append(quote(href(key) + "/elements?page=" + (page + 1))).append('}');
        }
        return json.append("}}").toString();
    }

    /** The articles and collections whose title holds the keyword, ignoring case. */
    private List<String> search(String keyword) {
        List<String> found = new ArrayList<>();
        for (String property : new java.util.TreeSet<>(_content.stringPropertyNames())) {
            String[] parts = property.split("\\.");
            if (parts.length == 3 && parts[2].equals("title") && (parts[0].equals("article") || parts[0].equals("collection"))
                    && _content.getProperty(property).toLowerCase(Locale.US).contains(keyword.toLowerCase(Locale.US))) {
                found.add(parts[0] + "/" + parts[1]);
            }
        }
        return found;
    }

    private StringBuilder head(String key) {
        String[] typeName = key.split("/");
        StringBuilder json = new StringBuilder("{\"entityType\":" + quote(typeName[0]) + ",\"entityName\":" + quote(typeName[1])
                + ",\"version\":" + quote(version(key)) + ",\"url\":" + quote(hrefOf(key)));
        String title = _content.getProperty(key.replace('/', '.') + ".title");
        if (title != null) {
            json.append(",\"title\":").append(quote(title));
        }
        json.append(",\"productIds\":[");
        for (String productId : list(key, "productIds")) {
            json.append(json.charAt(json.length() - 1) == '[' ? "" : ",").append(quote(productId));
        }
        return json.append(']');
    }

    private String version(String key) {
        return _content.getProperty(key.replace('/', '.') + ".version");
    }

    private List<String> list(String key, String field) {
        String value = _content.getProperty(key.replace('/', '.') + "." + field, "").trim();
        return value.isEmpty() ? new ArrayList<String>() : Arrays.asList(value.split("\\s*,\\s*"));
    }

    /** The unversioned href of "type/name". */
    private String href(String key) {
        return "/publication/" + _pub + "/" + key;
    }

    /** The href of the latest version of "type/name". */
    private String hrefOf(String key) {
        return href(key) + ";version=" + version(key);
    }

    private static void sendJson(HttpExchange exchange, String mimeType, String json) throws IOException {
        send(exchange, 200, mimeType, json.getBytes("UTF-8"));
    }

    private static void send(HttpExchange exchange, int status, String mimeType, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", mimeType);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static String quote(String value) {
        return value == null ? "null" : "\"" + value.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }

    private static String md5(byte[] bytes) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(bytes)) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Runs the server: {@code ContentServer [port [dataDir]]}, by default port 8765 and
     * stubs/contentservice/data.
     */
    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8765;
        File data = new File(args.length > 1 ? args[1] : "stubs/contentservice/data");
        System.out.println("Content service at " + new ContentServer(data, port).getBaseUrl());
    }
}
